/*
 * Gives the base MVI view model the login store and the three flows it works with. State starts
 * from a default LoginState, so there is a value to render before any action is handled.
 */
package com.elredex.presentation.screens.authorization.login.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.login.mvi.LoginAction
import com.elredex.presentation.screens.authorization.login.mvi.LoginNews
import com.elredex.presentation.screens.authorization.login.mvi.LoginState
import com.elredex.presentation.screens.authorization.login.mvi.LoginStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class LoginViewModel(
    loginStore: LoginStore
) : BaseViewModel<LoginState, LoginAction, LoginNews>() {
    override val store: LoginStore = loginStore
    override val stateFlow: MutableStateFlow<LoginState> = MutableStateFlow(LoginState())
    /**
     * Shared flows created with no replay and no buffer drop emissions that occur while nothing
     * collects, so news sent while the fragment isn't bound is lost.
     */
    override val actionFlow: MutableSharedFlow<LoginAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<LoginNews> = MutableSharedFlow()
}
