/*
 * Forwards every value from the SignalChannelHolder flow, with no null check or filtering, as an
 * UpdateUserFromObserver action on observerFlow while observeOnGlobal is collecting.
 */
package com.elredex.presentation.screens.account.accountmain.observer

import app.channel.SignalChannelHolder
import com.elredex.presentation.base.mvi.Observer
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction.UpdateUserFromObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UserBannerObserver(
    private val globalObserver: SignalChannelHolder
) : Observer<AccountAction> {

    /**
     * With no replay or buffer, an action emitted with no collector is lost, and with collectors,
     * emit suspends until each has taken it.
     */
    private val _observerFlow = MutableSharedFlow<AccountAction>()
    override val observerFlow: Flow<AccountAction> = _observerFlow.asSharedFlow()

    override suspend fun observeOnGlobal() {
        globalObserver.flow.collect {
            _observerFlow.emit(UpdateUserFromObserver(it))
        }
    }
}
