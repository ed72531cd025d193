/*
 * Maps biometric finish actions to state and news: opening the screen fills the three labels, and
 * the middleware's two routes pass straight through as news.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class BiometricFinishReducer(
    private val labelHelper: LabelHelper
) : Reducer<BiometricFinishState, BiometricFinishAction, BiometricFinishNews> {

    /**
     * OnContinueClicked changes nothing here and emits no news; its route comes later as
     * OpenNextScreen or ComeBack from the middleware.
     */
    override suspend fun reduce(
        oldState: BiometricFinishState,
        action: BiometricFinishAction
    ): Pair<BiometricFinishState, BiometricFinishNews?> = when (action) {
        is BiometricFinishAction.OnScreenOpened -> oldState.copy(
            titleLabel = labelHelper.getLabel("mobile.biometric_finish.title"),
            descriptionLabel = labelHelper.getLabel("mobile.biometric_finish.description"),
            continueButtonLabel = labelHelper.getLabel("mobile.biometric_finish.continue"),
        ) to null
        is BiometricFinishAction.OpenNextScreen -> oldState to BiometricFinishNews.OpenNextScreen(action.navDirections)
        is BiometricFinishAction.ComeBack -> oldState to BiometricFinishNews.ComeBack
        is BiometricFinishAction.OnContinueClicked -> oldState to null
    }
}
