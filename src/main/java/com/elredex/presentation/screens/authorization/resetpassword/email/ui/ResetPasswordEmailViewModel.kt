/*
 * Connects the email store to the shared base view model by supplying its state, action and news
 * flows. State starts from a default ResetPasswordEmailState. Actions and news use
 * MutableSharedFlow() with no replay and no buffer, so an emit suspends until every current
 * collector receives the value. A value emitted while nobody collects is dropped and never reaches
 * a later subscriber.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailAction
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailNews
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailState
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ResetPasswordEmailViewModel(
    resetPasswordEmailStore: ResetPasswordEmailStore,
) : BaseViewModel<ResetPasswordEmailState, ResetPasswordEmailAction, ResetPasswordEmailNews>() {
    override val stateFlow: MutableStateFlow<ResetPasswordEmailState> =
        MutableStateFlow(ResetPasswordEmailState())
    override val actionFlow: MutableSharedFlow<ResetPasswordEmailAction> =
        MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<ResetPasswordEmailNews> =
        MutableSharedFlow()
    /**
     * The injected store is exposed unchanged as the base class's store.
     */
    override val store: ResetPasswordEmailStore = resetPasswordEmailStore
}
