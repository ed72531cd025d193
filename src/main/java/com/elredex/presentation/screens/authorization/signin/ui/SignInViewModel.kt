/*
 * Binds a SignInStore to BaseViewModel by supplying the state flow, seeded with a default
 * SignInState, and the news and action flows.
 */
package com.elredex.presentation.screens.authorization.signin.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.signin.mvi.SignInAction
import com.elredex.presentation.screens.authorization.signin.mvi.SignInNews
import com.elredex.presentation.screens.authorization.signin.mvi.SignInState
import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SignInViewModel(
    override val store: SignInStore
) : BaseViewModel<SignInState, SignInAction, SignInNews>() {

    override val stateFlow = MutableStateFlow(SignInState())
    /**
     * These shared flows have no replay, so a value emitted while nothing collects is not kept for
     * later collectors.
     */
    override val newsFlow = MutableSharedFlow<SignInNews>()
    override val actionFlow = MutableSharedFlow<SignInAction>()
}
