/*
 * Builds the navigation targets the create-account form can open: three picker screens and the
 * final step. Each picker screen gets its argument as a Parcelable under a fixed bundle key, and
 * the final step takes no arguments. Each target pairs an action id from R.id with the bundle the
 * destination reads, so the key strings must match what that destination expects. The companion
 * functions return the plain NavDirections type, so results can carry them in OpenScreen or
 * CreateAccountSuccess without naming the concrete class.
 */
package com.elredex.presentation.screens.createaccount.main.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyArgument
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateArgument
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageArgument
import fadhil.hakim.trading.R

/**
 * The private constructor leaves the nested classes and the companion functions as the only way to
 * use this type.
 */
class CreateAccountMainFragmentDirections private constructor() {
    data class CreateAccountMainToCurrency(val currencyArguments: CurrencyArgument) : NavDirections {
        override val actionId: Int = R.id.createAccountMainToCurrency
        /**
         * The getter builds a new Bundle on every read, so changes to one returned bundle do not
         * reach later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("currencyArguments", currencyArguments) }
    }

    data class CreateAccountMainToLeverage(val leverageArguments: LeverageArgument) : NavDirections {
        override val actionId: Int = R.id.createAccountMainToLeverage
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("leverageArguments", leverageArguments) }
    }

    data class CreateAccountMainToFixedRate(val fixedRateArguments: FixedRateArgument) : NavDirections {
        override val actionId: Int = R.id.createAccountMainToFixedRate
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("fixedRateArguments", fixedRateArguments) }
    }

    companion object {
        fun createAccountMainToCurrency(currencyArguments: CurrencyArgument): NavDirections =
            CreateAccountMainToCurrency(currencyArguments)

        fun createAccountMainToLeverage(leverageArguments: LeverageArgument): NavDirections =
            CreateAccountMainToLeverage(leverageArguments)

        fun createAccountMainToFixedRate(fixedRateArguments: FixedRateArgument): NavDirections =
            CreateAccountMainToFixedRate(fixedRateArguments)

        fun createAccountMainToCreateAccountFinal(): NavDirections =
            ActionOnlyNavDirections(R.id.createAccountMainToCreateAccountFinal)
    }
}
