/*
 * Reduces the accounts dialog. Opening sets the loader and tab labels, and loaded data clears the
 * loader and goes out as news. Page changes set the tab flags, while taps and the close request
 * keep the state and emit news.
 */
package com.elredex.presentation.screens.account.accountsdialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class AccountsDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountsDialogState, AccountsDialogAction, AccountsDialogNews> {

    /**
     * OnAccountTypeChanged maps the page index to exactly one selected flag: 0 selects real, 1
     * selects demo, and 2 or more selects create new account, so position 2 gives false, false,
     * true. CloseWithInfo leaves isLoading as it was.
     */
    override suspend fun reduce(
        oldState: AccountsDialogState,
        action: AccountsDialogAction
    ): Pair<AccountsDialogState, AccountsDialogNews?> = when (action) {
        is AccountsDialogAction.OnScreenOpened -> oldState.copy(
            isLoading = true,
            tabRealLabel = labelHelper.getLabel("mobile.accounts.tab.real"),
            tabDemoLabel = labelHelper.getLabel("mobile.accounts.tab.demo"),
            buttonNewAccountLabel = labelHelper.getLabel("mobile.accounts.new_account")
        ) to null
        is AccountsDialogAction.AccountsLoaded -> oldState.copy(isLoading = false) to AccountsDialogNews.SetupDataAndError(
            createAccountUiLabels = action.createAccountUiLabels,
            listOfRealAccounts = action.listOfRealAccounts,
            listOfDemoAccounts = action.listOfDemoAccounts,
            startPositionOfItem = action.startPositionOfItem,
            heightOfDialog = DIALOG_HEIGHT_PERCENT,
            errorMessage = action.errorMessage
        )
        is AccountsDialogAction.OnAccountTypeChanged -> oldState.copy(
            isSelectedRealTab = action.position == REAL_PAGE,
            isSelectedDemoTab = action.position == DEMO_PAGE,
            isSelectedCreateNewAccountTab = action.position > DEMO_PAGE
        ) to null
        is AccountsDialogAction.OnAccountClicked -> oldState to AccountsDialogNews.HideDialogWithResult(action.accountId)
        is AccountsDialogAction.OnCreateRealAccountClicked -> oldState to AccountsDialogNews.OpenChooseNewRealAccountScreen
        is AccountsDialogAction.OnCreateDemoAccountClicked -> oldState to AccountsDialogNews.OpenChooseNewDemoAccountScreen
        is AccountsDialogAction.CloseWithInfo -> oldState to AccountsDialogNews.CloseDialogAndShowInfo(action.icon, action.message)
    }

    /**
     * These must match the middleware's page indexes for the start page and the tab flags to
     * agree.
     */
    private companion object {
        const val REAL_PAGE = 0
        const val DEMO_PAGE = 1
        /**
         * Passed out with the loaded data as heightOfDialog.
         */
        const val DIALOG_HEIGHT_PERCENT = 80
    }
}
