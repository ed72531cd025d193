/*
 * Builds the navigation step from the account-type screen to the main create-account form. The
 * companion factory wraps the form argument in a NavDirections that carries the graph action id
 * and a Bundle holding the argument as a Parcelable.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.createaccount.main.ui.model.CreateAccountMainArgument
import fadhil.hakim.trading.R

class ChooseAccountTypeFragmentDirections private constructor() {
    data class ChooseAccountTypeToCreateAccountMain(
        val createAccountMainArguments: CreateAccountMainArgument,
    ) : NavDirections {
        override val actionId: Int = R.id.chooseAccountTypeToCreateAccountMain
        /**
         * A fresh Bundle is built on every read. The receiving side must use the same
         * "createAccountMainArguments" key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("createAccountMainArguments", createAccountMainArguments) }
    }

    companion object {
        fun chooseAccountTypeToCreateAccountMain(createAccountMainArguments: CreateAccountMainArgument): NavDirections =
            ChooseAccountTypeToCreateAccountMain(createAccountMainArguments)
    }
}
