/*
 * Navigation arguments of the SPA screen, stored in a Bundle under the key "spaArguments".
 */
package com.elredex.presentation.screens.spa.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

data class SpaFragmentArgs(val spaArguments: SpaArgument) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("spaArguments", spaArguments) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SpaFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the Parcelable SpaArgument.
            bundle.setClassLoader(SpaFragmentArgs::class.java.classLoader)
            // A missing argument throws IllegalArgumentException instead of yielding null.
            val spaArguments = bundle.getParcelable<SpaArgument>("spaArguments")
                ?: throw IllegalArgumentException("Required argument \"spaArguments\" is missing and does not have an android:defaultValue")
            return SpaFragmentArgs(spaArguments)
        }
    }
}
