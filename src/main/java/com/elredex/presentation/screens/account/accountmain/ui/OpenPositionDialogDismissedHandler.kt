package com.elredex.presentation.screens.account.accountmain.ui

import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction

/**
 * A stateless singleton, so every caller shares one instance.
 */
internal object OpenPositionDialogDismissedHandler : Function0<Unit> {
    override fun invoke() {
        // Only references the action; nothing is dispatched here.
        AccountAction.OnDialogDismissed
    }
}
