/*
 * Relays each non-null value from the StateHolder flow as an UpdateAccountData action on
 * observerFlow, which only receives actions while observeOnGlobal is collecting.
 */
package com.elredex.presentation.screens.account.accountmain.observer

import app.channel.StateHolder
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.UpdateAccountData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AccountMainObserver(
    private val globalObserver: StateHolder
) : Observer<AccountAction> {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the action, and
     * an action emitted with no collector is lost.
     */
    private val _observerFlow = MutableSharedFlow<AccountAction>()
    override val observerFlow: Flow<AccountAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect {
            // Null values are skipped, so they never reach observerFlow.
            it?.let {
                _observerFlow.emit(UpdateAccountData(it))
            }
        }
    }
}
