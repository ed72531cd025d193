/*
 * Carries the single needShowRaF flag for the bonuses screen and converts it to and from a Bundle
 * or SavedStateHandle under the same key. Both readers require the key and throw
 * IllegalArgumentException when it is absent, so the flag has no default.
 */
package com.elredex.presentation.screens.bonuses.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BonusesFragmentArgs(val needShowRaF: Boolean) : NavArgs {


    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("needShowRaF", this.needShowRaF)
        return result
    }


    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["needShowRaF"] = this.needShowRaF
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BonusesFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(BonusesFragmentArgs::class.java.classLoader)
            val __needShowRaF : Boolean
            if (bundle.containsKey("needShowRaF")) {
                // getBoolean returns false for a missing key, so the containsKey check is what
                // makes the argument required.
                __needShowRaF = bundle.getBoolean("needShowRaF")
            } else {
                throw kotlin.IllegalArgumentException("Required argument \"needShowRaF\" is missing and does not have an android:defaultValue")
            }
            return BonusesFragmentArgs(__needShowRaF)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BonusesFragmentArgs {
            val __needShowRaF : Boolean?
            if (savedStateHandle.contains("needShowRaF")) {
                __needShowRaF = savedStateHandle["needShowRaF"]
                // A key stored with a null value still passes contains, so null is rejected
                // separately.
                if (__needShowRaF == null) {
                    throw IllegalArgumentException("Argument \"needShowRaF\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"needShowRaF\" is missing and does not have an android:defaultValue")
            }
            // After both checks __needShowRaF is smart-cast to a non-null Boolean.
            return BonusesFragmentArgs(__needShowRaF)
        }
    }
}
