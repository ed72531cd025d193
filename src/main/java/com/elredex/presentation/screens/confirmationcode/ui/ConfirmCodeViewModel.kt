/*
 * Exposes the confirmation-code store through three flows; state starts from a default
 * ConfirmCodeState, and the action and news shared flows keep no replay, so a news event emitted
 * while the screen is not collecting is lost.
 */
package com.elredex.presentation.screens.confirmationcode.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeAction
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeNews
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeState
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Receives the store ready-built instead of creating it.
 */
class ConfirmCodeViewModel(confirmCodeStore: ConfirmCodeStore) :
    BaseViewModel<ConfirmCodeState, ConfirmCodeAction, ConfirmCodeNews>() {
    override val stateFlow: MutableStateFlow<ConfirmCodeState> = MutableStateFlow(ConfirmCodeState())
    override val actionFlow: MutableSharedFlow<ConfirmCodeAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<ConfirmCodeNews> = MutableSharedFlow()
    override val store: ConfirmCodeStore = confirmCodeStore
}
