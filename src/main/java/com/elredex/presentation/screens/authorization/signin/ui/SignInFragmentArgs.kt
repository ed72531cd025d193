/*
 * Holds the sign-in screen's single optional email argument and converts it to and from a Bundle
 * or a SavedStateHandle under the key "email". When the key is absent, the email becomes an empty
 * string. When the key is present but maps to null, an IllegalArgumentException is thrown.
 */
package com.elredex.presentation.screens.authorization.signin.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignInFragmentArgs(
    val email: String = ""
) : NavArgs {

    /**
     * Always writes the key, so reading this bundle back with fromBundle returns the same email.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["email"] = this.email
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(SignInFragmentArgs::class.java.classLoader)
            val __email : String
            if (bundle.containsKey("email")) {
                // A present key with a null value is rejected rather than turned into "".
                __email = bundle.getString("email") ?:
                        throw IllegalArgumentException(
                            "Argument \"email\" is marked as non-null but"
                                    + " was passed a null value."
                        )
            } else {
                // A missing key falls back to the same default as the constructor.
                __email = ""
            }
            return SignInFragmentArgs(__email)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignInFragmentArgs {
            val __email : String?
            if (savedStateHandle.contains("email")) {
                // Applies the same null check and default as fromBundle, but reads from the
                // saved-state handle.
                __email = savedStateHandle["email"]
                if (__email == null) {
                    throw IllegalArgumentException(
                        "Argument \"email\" is marked as non-null but"
                                + " was passed a null value"
                    )
                }
            } else {
                __email = ""
            }
            return SignInFragmentArgs(__email)
        }
    }
}
