/*
 * Turns each non-null account model from the StateHolder flow into an OnAccountInfoUpdated action
 * and republishes it on observerFlow. Nothing reaches observerFlow unless observeOnGlobal is
 * running in some coroutine, and null models are skipped.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.observer

import app.channel.StateHolder
import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi.AccountInfoDialogAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AccountInfoDialogObserver(private val globalObserver: StateHolder) :
    Observer<AccountInfoDialogAction> {

    /** MutableSharedFlow for AccountInfoDialogAction */
    private val _observerFlow = MutableSharedFlow<AccountInfoDialogAction>()

    override val observerFlow: SharedFlow<AccountInfoDialogAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {

        globalObserver.flow.collect { accountObserverModel: AccountObserverModel? ->

            if (accountObserverModel != null) {
                // The backing flow has no replay and no buffer, so emit waits until every current
                // subscriber has taken the action and drops it when none is collecting.
                _observerFlow.emit(
                    AccountInfoDialogAction.OnAccountInfoUpdated(
                        accountData = accountObserverModel
                    )
                )
            }
        }
    }
}
