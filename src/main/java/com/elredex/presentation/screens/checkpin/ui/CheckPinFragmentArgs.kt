/*
 * Carries the single required checkPinType argument for the PIN check screen. It converts that
 * argument to and from a Bundle or a SavedStateHandle under the key "checkPinType". When writing,
 * each method picks Parcelable storage if CheckPinType implements Parcelable, otherwise
 * Serializable, and otherwise throws UnsupportedOperationException. The readers reject a missing
 * key or a null value with IllegalArgumentException, so a built instance always holds a non-null
 * type. The same key string is used in all four methods and must stay identical for a round trip
 * to work.
 */
package com.elredex.presentation.screens.checkpin.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.checkpin.ui.model.CheckPinType
import java.io.Serializable

data class CheckPinFragmentArgs(
    val checkPinType: CheckPinType
) : NavArgs {
    // Writes the arguments into a new Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. An enum type reaches the Serializable branch, because every Java enum is
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(CheckPinType::class.java)) {
            result.putParcelable("checkPinType", this.checkPinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CheckPinType::class.java)) {
            result.putSerializable("checkPinType", this.checkPinType as Serializable)
        } else {
            // The test is on the class, not on the value, so this branch fails the same way for
            // every instance.
            throw UnsupportedOperationException(CheckPinType::class.java.toString() +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
        }
        return result
    }

    // Writes the arguments into a new SavedStateHandle
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same branching as toBundle, but stores the value in a SavedStateHandle, which
        // accepts both Parcelable and Serializable values.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CheckPinType::class.java)) {
            result.set("checkPinType", this.checkPinType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CheckPinType::class.java)) {
            result.set("checkPinType", this.checkPinType as Serializable)
        } else {
            throw UnsupportedOperationException(CheckPinType::class.java.toString() +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckPinFragmentArgs {
            // Sets this class's loader on the bundle so that app-defined Parcelable or
            // Serializable classes can be rebuilt when the value is read.
            bundle.setClassLoader(CheckPinFragmentArgs::class.java.classLoader)
            val __checkPinType : CheckPinType?
            if (bundle.containsKey("checkPinType")) {
                if (Parcelable::class.java.isAssignableFrom(CheckPinType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CheckPinType::class.java)) {
                    // bundle.get returns the stored object untyped, and the cast restores its
                    // type. A non-null value of another type under this key fails with
                    // ClassCastException.
                    __checkPinType = bundle.get("checkPinType") as CheckPinType?
                } else {
                    throw UnsupportedOperationException(CheckPinType::class.java.toString()
                            + " must implement Parcelable or Serializable or must"
                            + " be an Enum.")
                }
                // A key stored with a null value still passes containsKey, so a null value is
                // rejected separately from a missing key.
                if (__checkPinType == null) {
                    throw IllegalArgumentException("Argument \"checkPinType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"checkPinType\" is missing and does not have an android:defaultValue")
            }
            return CheckPinFragmentArgs(__checkPinType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CheckPinFragmentArgs {
            val __checkPinType : CheckPinType?
            if (savedStateHandle.contains("checkPinType")) {
                if (Parcelable::class.java.isAssignableFrom(CheckPinType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CheckPinType::class.java)) {
                    __checkPinType = savedStateHandle.get<CheckPinType?>("checkPinType")
                } else {
                    throw UnsupportedOperationException(CheckPinType::class.java.toString()
                            + " must implement Parcelable or Serializable or must"
                            + " be an Enum.")
                }
                if (__checkPinType == null) {
                    throw IllegalArgumentException("Argument \"checkPinType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"checkPinType\" is missing and does not have an android:defaultValue")
            }
            return CheckPinFragmentArgs(__checkPinType)
        }
    }
}
