/*
 * Carries this screen's two required arguments, the `pin` string and a `CreatePinType`, and
 * converts them to and from a `Bundle` and a `SavedStateHandle` under the keys "pin" and
 * "createPinType". Decoding mirrors encoding. A missing key or a null value throws
 * `IllegalArgumentException`, while a `CreatePinType` that is neither `Parcelable` nor
 * `Serializable` throws `UnsupportedOperationException`. The write and read sides use the same key
 * names and the same `Parcelable`-then-`Serializable` check, so a bundle written by `toBundle` is
 * read back by `fromBundle`.
 */
package com.elredex.presentation.screens.createrepeatpin.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import java.io.Serializable

data class CreateRepeatPinFragmentArgs(
  val pin: String,
  val createPinType: CreatePinType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pin", this.pin)
    // The check is made on the class at run time. `Parcelable` wins if both apply, and an enum
    // type lands in the `Serializable` branch because Java enums implement `Serializable`.
    if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.putParcelable("createPinType", this.createPinType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.putSerializable("createPinType", this.createPinType as Serializable)
    } else {
      throw UnsupportedOperationException(CreatePinType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The handle stores the value directly. The same type check as in `toBundle` decides only
    // which cast is used.
    result["pin"] = this.pin
    if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result["createPinType"] = this.createPinType as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result["createPinType"] = this.createPinType as Serializable
    } else {
      throw UnsupportedOperationException(CreatePinType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateRepeatPinFragmentArgs {
      // Uses this class's loader so that app-defined `Parcelable` values can be unmarshalled from
      // the bundle.
      bundle.setClassLoader(CreateRepeatPinFragmentArgs::class.java.classLoader)
      val __pin : String?
      if (bundle.containsKey("pin")) {
        __pin = bundle.getString("pin")
        // A key that is present with a null value is rejected with its own message, separate from
        // a missing key.
        if (__pin == null) {
          throw IllegalArgumentException("Argument \"pin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
      }
      val __createPinType : CreatePinType?
      if (bundle.containsKey("createPinType")) {
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java) ||
            Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          // `bundle.get` returns an untyped value, so the result is cast. A value of another type
          // fails here with a cast exception rather than the `IllegalArgumentException` below.
          __createPinType = bundle.get("createPinType") as CreatePinType?
        } else {
          throw UnsupportedOperationException(CreatePinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__createPinType == null) {
          throw IllegalArgumentException("Argument \"createPinType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createPinType\" is missing and does not have an android:defaultValue")
      }
      return CreateRepeatPinFragmentArgs(__pin, __createPinType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateRepeatPinFragmentArgs {
      val __pin : String?
      if (savedStateHandle.contains("pin")) {
        // The stored value is read as a `String` by inference. A null, or a key present with a
        // null value, reaches the null check below.
        __pin = savedStateHandle["pin"]
        if (__pin == null) {
          throw IllegalArgumentException("Argument \"pin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
      }
      val __createPinType : CreatePinType?
      if (savedStateHandle.contains("createPinType")) {
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java) ||
            Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          // Read back through the type inferred from the declared variable. The preceding check
          // only guards against types that could never have been stored.
          __createPinType = savedStateHandle["createPinType"]
        } else {
          throw UnsupportedOperationException(CreatePinType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__createPinType == null) {
          throw IllegalArgumentException("Argument \"createPinType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createPinType\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, because every other path has already thrown.
      return CreateRepeatPinFragmentArgs(__pin, __createPinType)
    }
  }
}
