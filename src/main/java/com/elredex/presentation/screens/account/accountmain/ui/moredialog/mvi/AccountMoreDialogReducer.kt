/*
 * Reduces the more dialog. Opening builds a fresh state from labels and the given account, and
 * each tap keeps the state and emits news carrying the matching choice.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi

import com.elredex.domain.model.account.accountHasInternalTransfer
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountMoreType

class AccountMoreDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountMoreDialogState, AccountMoreDialogAction, AccountMoreDialogNews> {

    /**
     * OnScreenOpened discards the old state. The internal transfer row shows only when
     * accountHasInternalTransfer is true, and settings are hidden for a wallet account, so a
     * wallet without internal transfer shows neither row. Taps change no state and only produce
     * news.
     */
    override suspend fun reduce(
        oldState: AccountMoreDialogState,
        action: AccountMoreDialogAction
    ): Pair<AccountMoreDialogState, AccountMoreDialogNews?> = when (action) {
        is AccountMoreDialogAction.OnScreenOpened -> AccountMoreDialogState(
            accountInternalTransferTitle = labelHelper.getLabel("mobile.account.more.internal_transfer"),
            accountSettingsTitle = labelHelper.getLabel("mobile.account.more.settings"),
            needShowInternalTransfer = action.account.accountHasInternalTransfer(),
            needShowAccountSettings = !action.account.isWallet
        ) to null
        is AccountMoreDialogAction.OnInternalTransferClicked ->
            oldState to AccountMoreDialogNews.HideDialogWithResult(AccountMoreType.INTERNAL_TRANSFER)
        is AccountMoreDialogAction.OnAccountSettingsClicked ->
            oldState to AccountMoreDialogNews.HideDialogWithResult(AccountMoreType.ACCOUNT_SETTINGS)
    }
}
