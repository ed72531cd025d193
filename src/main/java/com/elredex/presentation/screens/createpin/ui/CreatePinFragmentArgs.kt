/*
 * Carries the one required navigation argument, a CreatePinType, under the key createPinType.
 * toBundle and toSavedStateHandle write it, and the companion's from- methods read it back. Each
 * uses Parcelable storage when the type implements Parcelable and Serializable storage otherwise,
 * and enums pass because every Java enum is Serializable. Reading throws IllegalArgumentException
 * when the key is absent or holds null.
 */
package com.elredex.presentation.screens.createpin.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import java.io.Serializable

data class CreatePinFragmentArgs(
  val createPinType: CreatePinType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a type implementing both interfaces is stored as
    // Parcelable. A type with neither throws before anything is written.
    if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.putParcelable("createPinType", this.createPinType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.putSerializable("createPinType", this.createPinType as Serializable)
    } else {
      throw UnsupportedOperationException("${CreatePinType::class.java} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.set("createPinType", this.createPinType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
      result.set("createPinType", this.createPinType as Serializable)
    } else {
      throw UnsupportedOperationException("${CreatePinType::class.java} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreatePinFragmentArgs {
      // Sets the app's class loader so the bundle can unmarshal the CreatePinType class, not only
      // framework classes.
      bundle.setClassLoader(CreatePinFragmentArgs::class.java.classLoader)
      val __createPinType : CreatePinType?
      if (bundle.containsKey("createPinType")) {
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java) ||
            Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          // The cast relies on the stored type; a non-null value of another type under this key
          // throws ClassCastException here.
          __createPinType = bundle.get("createPinType") as CreatePinType?
        } else {
          throw UnsupportedOperationException(CreatePinType::class.java.toString() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value fails with its own message, apart from the
        // missing-key case, so the two cases can be told apart.
        if (__createPinType == null) {
          throw IllegalArgumentException("Argument \"createPinType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createPinType\" is missing and does not have an android:defaultValue")
      }
      return CreatePinFragmentArgs(__createPinType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreatePinFragmentArgs {
      val __createPinType : CreatePinType?
      if (savedStateHandle.contains("createPinType")) {
        if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java) ||
            Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
          __createPinType = savedStateHandle.get<CreatePinType?>("createPinType")
        } else {
          throw UnsupportedOperationException(CreatePinType::class.java.toString() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__createPinType == null) {
          throw IllegalArgumentException("Argument \"createPinType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createPinType\" is missing and does not have an android:defaultValue")
      }
      return CreatePinFragmentArgs(__createPinType)
    }
  }
}
