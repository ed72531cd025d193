/*
 * Holds the single required navigation argument authMainType and moves it in and out of a Bundle
 * or a SavedStateHandle under the key "authMainType". Writing picks the storage form from the
 * runtime class: Parcelable first, then Serializable, and otherwise UnsupportedOperationException.
 * Reading takes whatever is stored under the key and casts it back. Both readers throw
 * IllegalArgumentException when the key is missing or holds null, so a constructed instance always
 * has a non-null type.
 */
package com.elredex.presentation.screens.authorization.authmain.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import java.io.Serializable

data class AuthMainFragmentArgs(
        val authMainType: AuthMainType
) : NavArgs {

  /**
   * Parcelable is tested first, so a type that is both Parcelable and Serializable is stored as
   * Parcelable. A Kotlin enum is Serializable through java.lang.Enum and takes the second branch
   * unless it also implements Parcelable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(AuthMainType::class.java)) {
      result.putParcelable("authMainType", this.authMainType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthMainType::class.java)) {
      result.putSerializable("authMainType", this.authMainType as Serializable)
    } else {
      throw UnsupportedOperationException(AuthMainType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * This makes the same choice, with the same key, as toBundle, so either form can be read back by
   * the matching from-method.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(AuthMainType::class.java)) {
      result.set("authMainType", this.authMainType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AuthMainType::class.java)) {
      result.set("authMainType", this.authMainType as Serializable)
    } else {
      throw UnsupportedOperationException(AuthMainType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AuthMainFragmentArgs {
      // The class loader is set before reading so that a Parcelable of an app class can be
      // unmarshalled from the bundle.
      bundle.classLoader = AuthMainFragmentArgs::class.java.classLoader
      val __authMainType : AuthMainType?
      if (bundle.containsKey("authMainType")) {
        if (Parcelable::class.java.isAssignableFrom(AuthMainType::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthMainType::class.java)) {
          // The stored value is cast directly, so a value of another type under this key fails
          // with ClassCastException instead of the errors below.
          __authMainType = bundle.get("authMainType") as AuthMainType?
        } else {
          throw UnsupportedOperationException(AuthMainType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__authMainType == null) {
          throw IllegalArgumentException("Argument \"authMainType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"authMainType\" is missing and does not have an android:defaultValue")
      }
      return AuthMainFragmentArgs(__authMainType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthMainFragmentArgs {
      val __authMainType : AuthMainType?
      if (savedStateHandle.contains("authMainType")) {
        if (Parcelable::class.java.isAssignableFrom(AuthMainType::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthMainType::class.java)) {
          __authMainType = savedStateHandle.get<AuthMainType?>("authMainType")
        } else {
          throw UnsupportedOperationException(AuthMainType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__authMainType == null) {
          throw IllegalArgumentException("Argument \"authMainType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"authMainType\" is missing and does not have an android:defaultValue")
      }
      return AuthMainFragmentArgs(__authMainType)
    }
  }
}
