/*
 * Holds the one required navigation argument of the finish screen and moves it between a Bundle, a
 * SavedStateHandle and this typed object. Every path stores or reads the value under the same key,
 * "biometricRequestType", which has to match on both sides. The writers pick Parcelable or
 * Serializable storage by checking the argument's class at runtime, and they throw if the class is
 * neither. The readers reject a missing key or a null value with IllegalArgumentException, so an
 * instance never holds a null request type.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import java.io.Serializable

data class BiometricFinishFragmentArgs(
    val biometricRequestType: BiometricRequestType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that is both Parcelable and Serializable is
        // stored as Parcelable; an enum class takes the Serializable branch because java.lang.Enum
        // implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
            result.putParcelable("biometricRequestType", this.biometricRequestType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
            result.putSerializable("biometricRequestType",
                    this.biometricRequestType as Serializable)
        } else {
            // Only reached when the type is neither Parcelable nor Serializable, so building the
            // Bundle fails instead of dropping the argument.
            throw UnsupportedOperationException(BiometricRequestType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Stores the same value under the same key as toBundle, for code that reads arguments from a
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
            result.set("biometricRequestType", this.biometricRequestType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
            result.set("biometricRequestType", this.biometricRequestType as Serializable)
        } else {
            throw UnsupportedOperationException(BiometricRequestType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BiometricFinishFragmentArgs {
            // Sets the class loader before reading, so a Parcelable value of an app class can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(BiometricFinishFragmentArgs::class.java.classLoader)
            val __biometricRequestType : BiometricRequestType?
            if (bundle.containsKey("biometricRequestType")) {
                if (Parcelable::class.java.isAssignableFrom(BiometricRequestType::class.java) ||
                        Serializable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
                    // The untyped get is cast to the nullable type, so a stored null passes this
                    // step and is rejected by the null check below.
                    __biometricRequestType =
                            bundle.get("biometricRequestType") as BiometricRequestType?
                } else {
                    throw UnsupportedOperationException(BiometricRequestType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__biometricRequestType == null) {
                    throw IllegalArgumentException("Argument \"biometricRequestType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default value, so a bundle without the key cannot produce
                // arguments.
                throw IllegalArgumentException("Required argument \"biometricRequestType\" is missing and does not have an android:defaultValue")
            }
            return BiometricFinishFragmentArgs(__biometricRequestType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BiometricFinishFragmentArgs {
            // Follows fromBundle step for step, except that no class loader is set and the typed
            // get replaces the cast.
            val __biometricRequestType : BiometricRequestType?
            if (savedStateHandle.contains("biometricRequestType")) {
                if (Parcelable::class.java.isAssignableFrom(BiometricRequestType::class.java) ||
                        Serializable::class.java.isAssignableFrom(BiometricRequestType::class.java)) {
                    __biometricRequestType =
                            savedStateHandle.get<BiometricRequestType?>("biometricRequestType")
                } else {
                    throw UnsupportedOperationException(BiometricRequestType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__biometricRequestType == null) {
                    throw IllegalArgumentException("Argument \"biometricRequestType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"biometricRequestType\" is missing and does not have an android:defaultValue")
            }
            return BiometricFinishFragmentArgs(__biometricRequestType)
        }
    }
}
