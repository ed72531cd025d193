/*
 * Sets up the account info dialog's store: a reducer built with the label helper turns actions
 * into state, and two observers, one for the dialog and one for socket updates, are registered
 * together.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer.AccountInfoDialogObserver
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer.AccountInfoSocketObserver

class AccountInfoDialogStore(
    labelHelper: LabelHelper,
    accountInfoDialogObserver: AccountInfoDialogObserver,
    accountInfoSocketObserver: AccountInfoSocketObserver
) : Store<AccountInfoDialogState, AccountInfoDialogAction, AccountInfoDialogNews>() {
    init {
        setReducer(AccountInfoDialogReducer(labelHelper))
        setObserver(listOf(accountInfoDialogObserver, accountInfoSocketObserver))
    }
}
