/*
 * Maps each leverage action to a new state and at most one news event, with no side effect beyond
 * reading labels. Loading starts when the screen opens and when a selection is confirmed. It stops
 * when a list arrives or when a load, a change or the connection fails. A click on the leverage
 * that is already selected does nothing. Any other click opens a confirm dialog whose texts all
 * come from labels.
 */
package com.elredex.presentation.screens.account.accountleverage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class AccountLeverageReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountLeverageState, AccountLeverageAction, AccountLeverageNews> {

    /**
     * A successful LeverageChanged, a failed load and a connection failure on the first load all
     * leave the screen. A failed change and a later connection failure keep the user on the
     * screen.
     */
    override suspend fun reduce(
        oldState: AccountLeverageState,
        action: AccountLeverageAction
    ): Pair<AccountLeverageState, AccountLeverageNews?> = when (action) {
        is AccountLeverageAction.OnScreenOpened ->
            oldState.copy(isLoading = true, toolbarTitle = labelHelper.getLabel("mobile.account_leverage.title")) to null
        is AccountLeverageAction.OnBackPressed -> oldState to AccountLeverageNews.Comeback
        is AccountLeverageAction.LeveragesLoaded -> oldState.copy(isLoading = false, listOfLeverages = action.leverages) to null
        is AccountLeverageAction.LoadFailed -> oldState.copy(isLoading = false) to
            AccountLeverageNews.ComebackAndShowErrorMessage(action.message)
        is AccountLeverageAction.OnLeverageClicked ->
            if (action.model.isLeverageSelected) {
                // A click on the current leverage is ignored, so no dialog asks to confirm a value
                // that is already set.
                oldState to null
            } else {
                // The description replaces {leverage} with the clicked value. For example,
                // leverageValue "500" in "Switch to {leverage}" gives "Switch to 500". The model
                // goes along so the positive button can act on it.
                oldState to AccountLeverageNews.ShowSelectDialog(
                    title = labelHelper.getLabel("mobile.account_leverage.confirm_title"),
                    description = labelHelper.getLabel("mobile.account_leverage.confirm_description")
                        .replace("{leverage}", action.model.leverageValue),
                    leverage = action.model,
                    positiveText = labelHelper.getLabel("mobile.account_leverage.confirm"),
                    negativeText = labelHelper.getLabel("mobile.account_leverage.cancel")
                )
            }
        is AccountLeverageAction.OnLeverageSelected -> oldState.copy(isLoading = true) to null
        is AccountLeverageAction.LeverageChanged -> oldState.copy(isLoading = false, listOfLeverages = action.leverages) to
            AccountLeverageNews.Comeback
        is AccountLeverageAction.ChangeFailed -> oldState.copy(isLoading = false) to AccountLeverageNews.ShowError(action.message)
        is AccountLeverageAction.NoConnection -> oldState.copy(isLoading = false) to
            if (action.isFirstLoad) AccountLeverageNews.ComebackAndShowNetworkMessage(action.icon, action.message)
            else AccountLeverageNews.ShowNetworkMessage(action.icon, action.message)
    }
}
