/*
 * Reduces the transfer dialog. Opening fills the three labels from the label helper, and a tap
 * leaves the state unchanged and emits news with the matching transfer type.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountTransferType

class AccountTransferDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountTransferDialogState, AccountTransferDialogAction, AccountTransferDialogNews> {

    /**
     * OnScreenOpened builds a new state rather than copying the old one, since all three fields
     * are labels. The click branches map internal to INTERNAL_TRANSFER and external to
     * EXTERNAL_TRANSFER for the fragment to pass on.
     */
    override suspend fun reduce(
        oldState: AccountTransferDialogState,
        action: AccountTransferDialogAction
    ): Pair<AccountTransferDialogState, AccountTransferDialogNews?> = when (action) {
        is AccountTransferDialogAction.OnScreenOpened -> AccountTransferDialogState(
            title = labelHelper.getLabel("mobile.account.transfer.title"),
            internalTransferTitle = labelHelper.getLabel("mobile.account.transfer.internal"),
            externalTransferTitle = labelHelper.getLabel("mobile.account.transfer.external")
        ) to null
        is AccountTransferDialogAction.OnInternalTransferClicked ->
            oldState to AccountTransferDialogNews.HideDialogWithResult(AccountTransferType.INTERNAL_TRANSFER)
        is AccountTransferDialogAction.OnExternalTransferClicked ->
            oldState to AccountTransferDialogNews.HideDialogWithResult(AccountTransferType.EXTERNAL_TRANSFER)
    }
}
