/*
 * Carries the confirmation-code arguments into the fragment through a Bundle, writing them as a
 * Parcelable and reading them back under the same key.
 */
package com.elredex.presentation.screens.confirmationcode.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.confirmationcode.ui.model.ConfirmCodeArguments

data class ConfirmCodeFragmentArgs(
    val confirmCodeArguments: ConfirmCodeArguments
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("confirmCodeArguments", confirmCodeArguments) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmCodeFragmentArgs {
            // Sets the class loader so the Parcelable class can be found when unmarshalling.
            bundle.setClassLoader(ConfirmCodeFragmentArgs::class.java.classLoader)
            // A missing entry throws IllegalArgumentException instead of yielding arguments.
            @Suppress("DEPRECATION")
            val arguments = bundle.getParcelable<ConfirmCodeArguments>("confirmCodeArguments")
                ?: throw IllegalArgumentException("Required argument \"confirmCodeArguments\" is missing")
            return ConfirmCodeFragmentArgs(arguments)
        }
    }
}
