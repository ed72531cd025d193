/*
 * Links the auth main store to BaseViewModel by supplying the state, action and news flows and the
 * store that BaseViewModel uses.
 */
package com.elredex.presentation.screens.authorization.authmain.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainAction
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainNews
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainState
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AuthMainViewModel(
    authMainStore: AuthMainStore,
) : BaseViewModel<AuthMainState, AuthMainAction, AuthMainNews>() {
    /**
     * The screen starts from a default AuthMainState before the store emits anything.
     */
    override val stateFlow: MutableStateFlow<AuthMainState> = MutableStateFlow(AuthMainState())
    /**
     * With no replay and no buffer, emit suspends until every current collector has the action,
     * and an action emitted while nothing collects is dropped.
     */
    override val actionFlow: MutableSharedFlow<AuthMainAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<AuthMainNews> = MutableSharedFlow()
    override val store: AuthMainStore = authMainStore
}
