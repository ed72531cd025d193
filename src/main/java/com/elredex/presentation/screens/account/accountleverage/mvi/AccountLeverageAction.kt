/*
 * Intents from the leverage screen and the results AccountLeverageMiddleware returns for them. Of
 * the intents, only OnScreenOpened and OnLeverageSelected make it call a use case.
 */
package com.elredex.presentation.screens.account.accountleverage.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel

sealed class AccountLeverageAction : Action {
    data class OnScreenOpened(val accountId: String) : AccountLeverageAction()
    object OnBackPressed : AccountLeverageAction()
    data class OnLeverageClicked(val model: AccountLeverageUiModel) : AccountLeverageAction()
    data class OnLeverageSelected(val model: AccountLeverageUiModel) : AccountLeverageAction()

    // Results of the middleware
    data class LeveragesLoaded(val leverages: List<AccountLeverageUiModel>) : AccountLeverageAction()
    data class LoadFailed(val message: String) : AccountLeverageAction()
    data class LeverageChanged(val leverages: List<AccountLeverageUiModel>) : AccountLeverageAction()
    data class ChangeFailed(val message: String) : AccountLeverageAction()
    /**
     * isFirstLoad is true when the failure came from opening the screen and false when it came
     * from a change.
     */
    data class NoConnection(val icon: Int, val message: String, val isFirstLoad: Boolean) : AccountLeverageAction()
}
