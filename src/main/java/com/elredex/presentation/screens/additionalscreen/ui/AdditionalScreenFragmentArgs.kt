/*
 * Holds the one required navigation argument, the screen type, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "additionalScreenType". Writing picks Parcelable
 * storage if the type implements Parcelable, otherwise Serializable, otherwise it throws
 * UnsupportedOperationException. These checks look at the class, not the value, so every value
 * takes the same branch. Reading requires the key to be present and its value non-null, otherwise
 * it throws IllegalArgumentException. The writers and readers use the same key and branch order,
 * so a round trip yields an equal data class.
 */
package com.elredex.presentation.screens.additionalscreen.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import java.io.Serializable

data class AdditionalScreenFragmentArgs(
    val additionalScreenType: AdditionalScreenType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored with
        // putParcelable. An enum that does not implement Parcelable takes the Serializable branch,
        // because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
            result.putParcelable("additionalScreenType", this.additionalScreenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
            result.putSerializable("additionalScreenType", this.additionalScreenType as Serializable)
        } else {
            throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same branch order and exceptions, but stores the value in a new
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
            result.set("additionalScreenType", this.additionalScreenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
            result.set("additionalScreenType", this.additionalScreenType as Serializable)
        } else {
            throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdditionalScreenFragmentArgs {
            // Setting the class loader lets app-defined Parcelable classes be unmarshalled; the
            // default loader may not find them.
            bundle.setClassLoader(AdditionalScreenFragmentArgs::class.java.classLoader)
            val __additionalScreenType : AdditionalScreenType?
            if (bundle.containsKey("additionalScreenType")) {
                if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
                    // If a value of another type was stored under this key, the cast throws
                    // ClassCastException here.
                    __additionalScreenType = bundle.get("additionalScreenType") as AdditionalScreenType?
                    if (__additionalScreenType == null) {
                        throw IllegalArgumentException("Argument \"additionalScreenType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"additionalScreenType\" is missing and does not have an android:defaultValue")
            }
            return AdditionalScreenFragmentArgs(__additionalScreenType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AdditionalScreenFragmentArgs {
            val __additionalScreenType : AdditionalScreenType?
            if (savedStateHandle.contains("additionalScreenType")) {
                if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java) ||
                        Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
                    __additionalScreenType =
                        savedStateHandle.get<AdditionalScreenType?>("additionalScreenType")
                    if (__additionalScreenType == null) {
                        throw IllegalArgumentException("Argument \"additionalScreenType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"additionalScreenType\" is missing and does not have an android:defaultValue")
            }
            return AdditionalScreenFragmentArgs(__additionalScreenType)
        }
    }
}
