/*
 * Wraps the account-type screen's one required argument, an account type enum, in a navigation
 * Bundle. toBundle writes it under the key "chooseAccountType" and fromBundle reads it back under
 * the same key, so the two keys must stay in step.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType

data class ChooseAccountTypeFragmentArgs(
    val chooseAccountType: ChooseAccountType,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("chooseAccountType", chooseAccountType) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ChooseAccountTypeFragmentArgs {
            bundle.setClassLoader(ChooseAccountTypeFragmentArgs::class.java.classLoader)
            // A missing or null entry throws IllegalArgumentException, so the args are never built
            // without a type.
            val type = bundle.getSerializable("chooseAccountType") as ChooseAccountType?
                ?: throw IllegalArgumentException("Required argument \"chooseAccountType\" is missing")
            return ChooseAccountTypeFragmentArgs(type)
        }
    }
}
