/*
 * Holds the single required navigation argument of the blocked-user screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "blockedUserArgument". Each conversion checks
 * at runtime whether BlockedUserArgument is Parcelable or Serializable and stores or reads it that
 * way; a type that is neither gives UnsupportedOperationException. Reading requires the key to
 * exist and hold a non-null value, otherwise IllegalArgumentException is thrown, so every instance
 * built by the readers carries an argument.
 */
package com.elredex.presentation.screens.blockeduser.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import java.io.Serializable

data class BlockedUserFragmentArgs(
    val blockedUserArgument: BlockedUserArgument
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
            result.putParcelable("blockedUserArgument", this.blockedUserArgument as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
            result.putSerializable("blockedUserArgument", this.blockedUserArgument as Serializable)
        } else {
            throw UnsupportedOperationException(BlockedUserArgument::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same type check as toBundle, but the value goes into a fresh SavedStateHandle
        // under the same key.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
            result.set("blockedUserArgument", this.blockedUserArgument as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
            result.set("blockedUserArgument", this.blockedUserArgument as Serializable)
        } else {
            throw UnsupportedOperationException(BlockedUserArgument::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlockedUserFragmentArgs {
            // This class's class loader is set on the bundle before reading, so the class of the
            // parcelled argument can be found when it is unmarshalled.
            bundle.setClassLoader(BlockedUserFragmentArgs::class.java.classLoader)
            val __blockedUserArgument : BlockedUserArgument?
            if (bundle.containsKey("blockedUserArgument")) {
                if (Parcelable::class.java.isAssignableFrom(BlockedUserArgument::class.java)
                    || Serializable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
                    // The stored value is cast straight to BlockedUserArgument, so an entry of
                    // another type under this key ends in a ClassCastException.
                    __blockedUserArgument = bundle.get("blockedUserArgument") as BlockedUserArgument?
                } else {
                    throw UnsupportedOperationException(BlockedUserArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with IllegalArgumentException,
                // just like a missing key.
                if (__blockedUserArgument == null) {
                    throw IllegalArgumentException("Argument \"blockedUserArgument\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"blockedUserArgument\" is missing and does not have an android:defaultValue")
            }
            return BlockedUserFragmentArgs(__blockedUserArgument)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BlockedUserFragmentArgs {
            // There is no class loader step here; the handle returns the stored object, and the
            // presence and non-null rules match fromBundle.
            val __blockedUserArgument : BlockedUserArgument?
            if (savedStateHandle.contains("blockedUserArgument")) {
                if (Parcelable::class.java.isAssignableFrom(BlockedUserArgument::class.java)
                    || Serializable::class.java.isAssignableFrom(BlockedUserArgument::class.java)) {
                    __blockedUserArgument = savedStateHandle["blockedUserArgument"]
                } else {
                    throw UnsupportedOperationException(BlockedUserArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__blockedUserArgument == null) {
                    throw IllegalArgumentException("Argument \"blockedUserArgument\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"blockedUserArgument\" is missing and does not have an android:defaultValue")
            }
            return BlockedUserFragmentArgs(__blockedUserArgument)
        }
    }
}
