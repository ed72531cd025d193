/*
 * Turns each non-null value from the StateHolder's flow into an UpdateAccountData action and
 * re-emits it on observerFlow; nothing reaches collectors until observeOnGlobal is running.
 */
package com.elredex.presentation.screens.main.observer

import app.channel.StateHolder
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.main.mvi.MainPageAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MainPageAccountObserver(
    private val globalObserver: StateHolder
) : Observer<MainPageAction> {

    /**
     * With no replay or buffer, actions emitted while nobody collects observerFlow are dropped,
     * and emit waits until every current collector takes the action.
     */
    val _observerFlow = MutableSharedFlow<MainPageAction>()
    override val observerFlow: SharedFlow<MainPageAction> = _observerFlow.asSharedFlow()

    // Collects the global account state forever; null states are skipped.
    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect { data ->
            data?.let {
                val action = MainPageAction.UpdateAccountData(data)
                _observerFlow.emit(action)
            }
        }
    }
}
