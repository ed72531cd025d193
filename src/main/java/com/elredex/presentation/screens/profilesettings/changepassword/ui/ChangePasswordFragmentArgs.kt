/*
 * Carries the one required ChangePasswordType argument for the change-password screen, moving it
 * into and out of a Bundle or a SavedStateHandle under the key "changePasswordType". The writers
 * choose putParcelable or putSerializable by checking at run time which interface the
 * ChangePasswordType class implements, and throw UnsupportedOperationException when it implements
 * neither. The readers in the companion object mirror this: a missing key or a stored null raises
 * IllegalArgumentException, so any instance they return holds a non-null value. All four methods
 * must use the same key string, or a round trip fails as a missing argument.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import java.io.Serializable

data class ChangePasswordFragmentArgs(
    val changePasswordType: ChangePasswordType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not the instance, so every call takes the same
        // branch; Parcelable is tried first, so a type implementing both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
            result.putParcelable("changePasswordType", this.changePasswordType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
            result.putSerializable("changePasswordType", this.changePasswordType as Serializable)
        } else {
            throw UnsupportedOperationException(ChangePasswordType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Writes the value with the same Parcelable-then-Serializable choice as toBundle, so
     * fromSavedStateHandle can read it back under the same key.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
            result.set("changePasswordType", this.changePasswordType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
            result.set("changePasswordType", this.changePasswordType as Serializable)
        } else {
            throw UnsupportedOperationException(ChangePasswordType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePasswordFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal Parcelable values of this
            // module's classes; without it, reading a custom Parcelable can fail to find the
            // class.
            bundle.setClassLoader(ChangePasswordFragmentArgs::class.java.classLoader)
            val __changePasswordType : ChangePasswordType?
            if (bundle.containsKey("changePasswordType")) {
                if (Parcelable::class.java.isAssignableFrom(ChangePasswordType::class.java) || Serializable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
                    // bundle.get returns whatever was stored, so the cast throws
                    // ClassCastException if a value of another type sits under the key.
                    __changePasswordType = bundle.get("changePasswordType") as ChangePasswordType?
                    if (__changePasswordType == null) {
                        throw IllegalArgumentException("Argument \"changePasswordType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ChangePasswordType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"changePasswordType\" is missing and does not have an android:defaultValue")
            }
            return ChangePasswordFragmentArgs(__changePasswordType)

        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangePasswordFragmentArgs {

            val __changePasswordType : ChangePasswordType?
            if (savedStateHandle.contains("changePasswordType")) {
                if (Parcelable::class.java.isAssignableFrom(ChangePasswordType::class.java) || Serializable::class.java.isAssignableFrom(ChangePasswordType::class.java)) {
                    __changePasswordType =
                        savedStateHandle.get<ChangePasswordType?>("changePasswordType")
                    // A key that is present but maps to null is rejected here, separately from the
                    // missing-key case below.
                    if (__changePasswordType == null) {
                        throw IllegalArgumentException("Argument \"changePasswordType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ChangePasswordType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"changePasswordType\" is missing and does not have an android:defaultValue")
            }
            return ChangePasswordFragmentArgs(__changePasswordType)

        }
    }
}
