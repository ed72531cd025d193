/*
 * Defines the events of the create-account form in two groups: what the screen reports from the
 * user, and the results listed after the middleware marker. The reducer turns the second group,
 * plus OnBackPressed, into a new state and at most one news item. The other user events reach the
 * reducer only through its else branch, which keeps the state and emits nothing.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.main.ui.model.CreateAccountMainArgument

sealed class CreateAccountMainAction : Action {
    /**
     * [onClickInfoResultBundle] is what a picker (currency, leverage, fixed rate) sent back, if any.
     */
    data class OnScreenOpened(val data: CreateAccountMainArgument, val onClickInfoResultBundle: Any?) :
        CreateAccountMainAction()
    object OnBackPressed : CreateAccountMainAction()
    object OnCurrencyClicked : CreateAccountMainAction()
    object OnFixedRateClicked : CreateAccountMainAction()
    object OnLeverageClicked : CreateAccountMainAction()
    data class OnTradingPasswordChanged(val password: String) : CreateAccountMainAction()
    data class OnInvestorPasswordChanged(val password: String) : CreateAccountMainAction()
    /**
     * The balance arrives already parsed as a Double. The reducer shows it only when it is above
     * zero.
     */
    data class OnBalanceChanged(val balance: Double) : CreateAccountMainAction()
    data class OnPhoneNumberChanged(val phone: String) : CreateAccountMainAction()
    data class OnCreateClicked(val tradingPassword: String, val investorPassword: String, val phone: String) :
        CreateAccountMainAction()

    // middleware results
    data class UpdateForm(val form: CreateAccountMainFormModel) : CreateAccountMainAction()
    object CreateAccountStarted : CreateAccountMainAction()
    data class OpenScreen(val navDirections: NavDirections) : CreateAccountMainAction()
    data class CreateAccountSuccess(val navDirections: NavDirections) : CreateAccountMainAction()
    /**
     * Carries the form so its field errors are drawn again. An empty errorMessage produces no
     * ShowError news.
     */
    data class CreateAccountFailure(val form: CreateAccountMainFormModel, val errorMessage: String) :
        CreateAccountMainAction()
    object ErrorNetworkConnection : CreateAccountMainAction()
}
