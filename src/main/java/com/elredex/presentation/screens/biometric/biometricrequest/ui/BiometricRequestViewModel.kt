/*
 * Supplies the biometric request flows and store to the base view model: a state flow that starts
 * from the default state, and shared flows for actions and news.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestAction
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestNews
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestState
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BiometricRequestViewModel(
    biometricRequestStore: BiometricRequestStore,
) : BaseViewModel<BiometricRequestState, BiometricRequestAction, BiometricRequestNews>() {
    override val stateFlow = MutableStateFlow(BiometricRequestState())
    /**
     * MutableSharedFlow() has no replay and no buffer, so emit suspends until every collector has
     * taken the value, and the value is dropped when none is subscribed.
     */
    override val actionFlow = MutableSharedFlow<BiometricRequestAction>()
    override val newsFlow = MutableSharedFlow<BiometricRequestNews>()
    override val store: BiometricRequestStore = biometricRequestStore
}
