/*
 * Maps each biometric request action to a new state and an optional news. Labels come from the
 * label helper. isLoading is raised on fingerprint success and lowered by OpenNextScreen,
 * ActivationFailed and ErrorNetworkConnection. Errors become snackbar news.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class BiometricRequestReducer(
    private val labelHelper: LabelHelper
) : Reducer<BiometricRequestState, BiometricRequestAction, BiometricRequestNews> {

    /**
     * The when has no else branch, so every BiometricRequestAction subclass needs a branch here or
     * the file stops compiling.
     */
    override suspend fun reduce(
        oldState: BiometricRequestState,
        action: BiometricRequestAction
    ): Pair<BiometricRequestState, BiometricRequestNews?> = when (action) {
        is BiometricRequestAction.OnScreenOpened -> oldState.copy(
            titleLabel = labelHelper.getLabel("mobile.biometric_request.title"),
            descriptionLabel = labelHelper.getLabel("mobile.biometric_request.description"),
            enableButtonLabel = labelHelper.getLabel("mobile.biometric_request.enable"),
            skipButtonLabel = labelHelper.getLabel("mobile.biometric_request.skip"),
        ) to BiometricRequestNews.InitBiometricPromptInfo(
            titleLabel = labelHelper.getLabel("mobile.biometric_request.prompt_title"),
            subtitleLabel = labelHelper.getLabel("mobile.biometric_request.prompt_subtitle"),
            descriptionLabel = labelHelper.getLabel("mobile.biometric_request.prompt_description"),
            negativeButtonLabel = labelHelper.getLabel("mobile.biometric_request.prompt_cancel"),
        )
        is BiometricRequestAction.OnEnableClicked -> oldState to BiometricRequestNews.ShowBiometricForEncrypt
        is BiometricRequestAction.OnAuthenticationSuccess -> oldState.copy(isLoading = true) to null
        is BiometricRequestAction.OnAuthenticationFailure ->
            oldState to action.errorMessage.takeIf { it.isNotBlank() }?.let { BiometricRequestNews.ShowError(it) }
        is BiometricRequestAction.OnUserCredentialsChangedOrDeleted,
        is BiometricRequestAction.BiometricNotAvailable -> oldState to
            BiometricRequestNews.ShowError(labelHelper.getLabel("mobile.biometric_request.error_not_available"))
        is BiometricRequestAction.OpenNextScreen -> oldState.copy(isLoading = false) to
            BiometricRequestNews.OpenScreenWithPossibleError(action.errorMessage, action.navDirections)
        is BiometricRequestAction.ActivationFailed -> oldState.copy(isLoading = false) to
            BiometricRequestNews.ShowError(action.errorMessage)
        is BiometricRequestAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            BiometricRequestNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        is BiometricRequestAction.OnSkipClicked -> oldState to null
    }
}
