/*
 * Store of the more dialog; only its reducer, built with the label helper, is set here.
 */
package com.elredex.presentation.screens.account.accountmain.ui.moredialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class AccountMoreDialogStore(labelHelper: LabelHelper) :
    Store<AccountMoreDialogState, AccountMoreDialogAction, AccountMoreDialogNews>() {
    init {
        setReducer(AccountMoreDialogReducer(labelHelper))
    }
}
