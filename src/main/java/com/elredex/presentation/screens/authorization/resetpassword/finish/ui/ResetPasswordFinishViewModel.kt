/*
 * Wires the reset-finish store into the base view model through three flows: one holding the
 * current screen state and two carrying actions and news. These flows are what the fragment's
 * bind, obtainAction, renderState and renderNews calls go through.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishAction
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishNews
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishState
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ResetPasswordFinishViewModel(
    resetPasswordFinishStore: ResetPasswordFinishStore,
) : BaseViewModel<ResetPasswordFinishState, ResetPasswordFinishAction, ResetPasswordFinishNews>() {

    /**
     * A StateFlow always holds a value, so a new collector gets the default state at once, before
     * the store produces anything.
     */
    override val stateFlow = MutableStateFlow(ResetPasswordFinishState())
    override val actionFlow: MutableSharedFlow<ResetPasswordFinishAction> = MutableSharedFlow()
    /**
     * With no replay or buffer, news emitted while nothing collects is dropped rather than
     * delivered later.
     */
    override val newsFlow: MutableSharedFlow<ResetPasswordFinishNews> = MutableSharedFlow()
    override val store: ResetPasswordFinishStore = resetPasswordFinishStore
}
