/*
 * Moves the screen's single required argument between its typed form and a Bundle or
 * SavedStateHandle, under one fixed key. Writing checks the argument class against Parcelable
 * first, then Serializable, and throws if the class implements neither. Reading checks that the
 * key is present, that the class is one of those two types, and that the stored value is non-null.
 * Because of these checks, every instance built from a Bundle or handle holds a non-null argument.
 * The fragment obtains it through navArgs.
 */
package com.elredex.presentation.screens.verificationstubscreen.ui

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument

import java.io.Serializable

data class VerificationStubScreenFragmentArgs(
    val verificationStubScreenArgument: VerificationStubScreenArgument
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
            result.putParcelable(
                "verificationStubScreenArgument",
                this.verificationStubScreenArgument as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
            result.putSerializable(
                "verificationStubScreenArgument",
                this.verificationStubScreenArgument as Serializable
            )
        } else {
            // This branch is reached only if the class implements neither interface. The check
            // depends on the class, not the value, so every call would fail the same way.
            throw UnsupportedOperationException(
                VerificationStubScreenArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same key and class checks as toBundle, so the handle's entry can be read back by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
            result.set(
                "verificationStubScreenArgument",
                this.verificationStubScreenArgument as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)) {
            result.set(
                "verificationStubScreenArgument",
                this.verificationStubScreenArgument as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                VerificationStubScreenArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationStubScreenFragmentArgs {
            // Setting this class's loader lets the bundle find the argument's class when it
            // unparcels a custom Parcelable; without it, reading can fail with
            // ClassNotFoundException.
            bundle.setClassLoader(VerificationStubScreenFragmentArgs::class.java.classLoader)
            val __verificationStubScreenArgument: VerificationStubScreenArgument?
            if (bundle.containsKey("verificationStubScreenArgument")) {
                // Both supported types are read with the untyped get and a nullable cast, so a
                // stored value of another type raises ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java) ||
                    Serializable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)
                ) {
                    __verificationStubScreenArgument =
                        bundle.get("verificationStubScreenArgument") as VerificationStubScreenArgument?
                } else {
                    throw UnsupportedOperationException(
                        VerificationStubScreenArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present with a null value is rejected separately from a missing
                // key, because the constructor takes a non-null argument.
                if (__verificationStubScreenArgument == null) {
                    throw IllegalArgumentException("Argument \"verificationStubScreenArgument\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default value, so a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"verificationStubScreenArgument\" is missing and does not have an android:defaultValue")
            }
            return VerificationStubScreenFragmentArgs(__verificationStubScreenArgument)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VerificationStubScreenFragmentArgs {
            val __verificationStubScreenArgument: VerificationStubScreenArgument?
            if (savedStateHandle.contains("verificationStubScreenArgument")) {
                if (Parcelable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java) ||
                    Serializable::class.java.isAssignableFrom(VerificationStubScreenArgument::class.java)
                ) {
                    // The key's presence was already checked, so a null here can only come from a
                    // stored null value.
                    __verificationStubScreenArgument =
                        savedStateHandle.get<VerificationStubScreenArgument?>("verificationStubScreenArgument")
                } else {
                    throw UnsupportedOperationException(
                        VerificationStubScreenArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__verificationStubScreenArgument == null) {
                    throw IllegalArgumentException("Argument \"verificationStubScreenArgument\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"verificationStubScreenArgument\" is missing and does not have an android:defaultValue")
            }
            return VerificationStubScreenFragmentArgs(__verificationStubScreenArgument)
        }
    }
}
