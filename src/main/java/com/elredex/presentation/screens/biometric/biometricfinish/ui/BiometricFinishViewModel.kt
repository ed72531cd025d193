/*
 * Connects the finish screen's state, action and news flows to its injected store through the
 * shared base view model. State begins as a default BiometricFinishState and is filled in once
 * actions are handled.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishAction
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishNews
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishState
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class BiometricFinishViewModel(
    biometricFinishStore: BiometricFinishStore
) : BaseViewModel<BiometricFinishState, BiometricFinishAction, BiometricFinishNews>() {

    override val stateFlow = MutableStateFlow(BiometricFinishState())

    /**
     * Built with default settings, so there is no replay and nothing is kept for a late collector.
     */
    override val actionFlow = MutableSharedFlow<BiometricFinishAction>()

    override val newsFlow = MutableSharedFlow<BiometricFinishNews>()

    /**
     * The store is passed in through the constructor and exposed to the base class unchanged.
     */
    override val store: BiometricFinishStore = biometricFinishStore

}
