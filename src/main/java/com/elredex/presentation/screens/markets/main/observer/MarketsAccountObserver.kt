/*
 * Relays the global account state into the markets screen as UpdateAccountData actions, skipping
 * null models and models without an account.
 */
package com.elredex.presentation.screens.markets.main.observer

import app.channel.StateHolder
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MarketsAccountObserver(private val globalObserver: StateHolder) : Observer<MarketsAction> {

    /**
     * A shared flow with no replay or buffer: each emit waits until current subscribers take the
     * action, and an action emitted with no subscriber is lost.
     */
    private val _observerFlow = MutableSharedFlow<MarketsAction>()
    override val observerFlow: SharedFlow<MarketsAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect { model ->
            if (model?.account != null) {
                _observerFlow.emit(MarketsAction.UpdateAccountData(model))
            }
        }
    }
}
