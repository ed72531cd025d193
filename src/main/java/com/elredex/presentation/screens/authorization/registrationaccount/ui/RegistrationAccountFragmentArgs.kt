/*
 * Carries the one required RegistrationAccountArguments value for the registration account screen
 * and moves it into and out of a Bundle or a SavedStateHandle under the key
 * "registrationAccountArguments". The writers store the value as Parcelable if its class
 * implements that interface, otherwise as Serializable, and otherwise throw
 * UnsupportedOperationException. The readers need the key to be present and its value to be
 * non-null, and throw IllegalArgumentException if either check fails. toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.elredex.presentation.screens.authorization.registrationaccount.ui.model.RegistrationAccountArguments

import java.io.Serializable

import androidx.navigation.NavArgs

data class RegistrationAccountFragmentArgs(
  val registrationAccountArguments: RegistrationAccountArguments
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not the runtime instance, so every call takes the
    // same branch. If the class implements both interfaces, Parcelable wins.
    if (Parcelable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
      result.putParcelable("registrationAccountArguments",
          this.registrationAccountArguments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)
        ) {
      result.putSerializable("registrationAccountArguments",
          this.registrationAccountArguments as Serializable)
    } else {
      throw UnsupportedOperationException(RegistrationAccountArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * This mirrors toBundle, but stores the value with set on a new SavedStateHandle instead of a
   * typed put call.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
      result.set("registrationAccountArguments",
          this.registrationAccountArguments as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)
        ) {
      result.set("registrationAccountArguments",
          this.registrationAccountArguments as Serializable)
    } else {
      throw UnsupportedOperationException(RegistrationAccountArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationAccountFragmentArgs {
      // The Bundle needs a class loader that can find this app's classes, or unparcelling the
      // argument's own type can fail.
      bundle.setClassLoader(RegistrationAccountFragmentArgs::class.java.classLoader)
      val __registrationAccountArguments : RegistrationAccountArguments?
      if (bundle.containsKey("registrationAccountArguments")) {
        if (Parcelable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
          // bundle.get returns an untyped value. Casting to the nullable type lets a stored null
          // pass the cast, so the explicit null check below reports it.
          __registrationAccountArguments =
              bundle.get("registrationAccountArguments") as RegistrationAccountArguments?
        } else {
          throw UnsupportedOperationException(RegistrationAccountArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The argument is non-null, so an explicitly stored null is rejected here instead of
        // reaching the constructor.
        if (__registrationAccountArguments == null) {
          throw IllegalArgumentException("Argument \"registrationAccountArguments\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"registrationAccountArguments\" is missing and does not have an android:defaultValue")
      }
      return RegistrationAccountFragmentArgs(__registrationAccountArguments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RegistrationAccountFragmentArgs {
      val __registrationAccountArguments : RegistrationAccountArguments?
      if (savedStateHandle.contains("registrationAccountArguments")) {
        if (Parcelable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(RegistrationAccountArguments::class.java)) {
          // Unlike the Bundle path, SavedStateHandle needs no class loader before get.
          __registrationAccountArguments =
              savedStateHandle.get<RegistrationAccountArguments?>("registrationAccountArguments")
        } else {
          throw UnsupportedOperationException(RegistrationAccountArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__registrationAccountArguments == null) {
          throw IllegalArgumentException("Argument \"registrationAccountArguments\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"registrationAccountArguments\" is missing and does not have an android:defaultValue")
      }
      return RegistrationAccountFragmentArgs(__registrationAccountArguments)
    }
  }
}
