/*
 * Reads the leverage picker's one required Parcelable argument from a navigation Bundle under the
 * key "leverageArguments". The class loader is set first so the Parcelable can be rebuilt.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageArgument

data class LeverageFragmentArgs(
    val leverageArguments: LeverageArgument,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LeverageFragmentArgs {
            bundle.setClassLoader(LeverageFragmentArgs::class.java.classLoader)
            // A missing entry throws IllegalArgumentException, so the screen cannot be built
            // without its argument.
            val argument = bundle.getParcelable<LeverageArgument>("leverageArguments")
                ?: throw IllegalArgumentException("Required argument \"leverageArguments\" is missing")
            return LeverageFragmentArgs(argument)
        }
    }
}
