/*
 * Store of the transfer dialog; only its reducer, built with the label helper, is set here.
 */
package com.elredex.presentation.screens.account.accountmain.ui.transferdialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class AccountTransferDialogStore(labelHelper: LabelHelper) :
    Store<AccountTransferDialogState, AccountTransferDialogAction, AccountTransferDialogNews>() {
    init {
        setReducer(AccountTransferDialogReducer(labelHelper))
    }
}
