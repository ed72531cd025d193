/*
 * Carries the single tinValue string that opens the change-TIN screen, converting it to and from a
 * Bundle or SavedStateHandle under the key "tinValue". Both write methods and both read methods
 * use that same key, so a value written by one side is found by the other.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.ui

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChangeTinPageFragmentArgs(
    val tinValue: String,
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tinValue", this.tinValue)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tinValue", this.tinValue)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeTinPageFragmentArgs {
            bundle.setClassLoader(ChangeTinPageFragmentArgs::class.java.classLoader)
            val __tinValue : String?
            if (bundle.containsKey("tinValue")) {
                __tinValue = bundle.getString("tinValue")
                if (__tinValue == null) {
                    throw IllegalArgumentException("Argument \"tinValue\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tinValue\" is missing and does not have an android:defaultValue")
            }
            return ChangeTinPageFragmentArgs(__tinValue)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangeTinPageFragmentArgs {
            val __tinValue : String?
            if (savedStateHandle.contains("tinValue")) {
                __tinValue = savedStateHandle["tinValue"]
                if (__tinValue == null) {
                    throw IllegalArgumentException("Argument \"tinValue\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tinValue\" is missing and does not have an android:defaultValue")
            }
            return ChangeTinPageFragmentArgs(__tinValue)
        }
    }
}
