/*
 * Decides where the biometric-setup finish screen leads. It remembers the request type from the
 * screen-opened action. On continue, it returns back-navigation when setup came from settings, and
 * otherwise the destination chosen by nextScreen. Other actions yield null.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.middleware

import additionalscreen.GetAdditionalScreenUseCase
import app.ui.GracePeriodChecker
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishAction
import com.elredex.presentation.screens.biometric.biometricfinish.ui.BiometricFinishFragmentDirections
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType

class BiometricFinishMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<BiometricFinishAction>() {

    /**
     * Defaults to AFTER_SIGN_IN, so a continue before any screen-opened action takes the forward
     * route.
     */
    private var biometricRequestType = BiometricRequestType.AFTER_SIGN_IN

    override suspend fun effect(action: BiometricFinishAction): BiometricFinishAction? = when (action) {
        is BiometricFinishAction.OnScreenOpened -> {
            biometricRequestType = action.biometricRequestType
            // The analytics call is wrapped in justRunCatching, and this action produces no
            // follow-up.
            justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenedAllDoneScreen) })
            null
        }
        is BiometricFinishAction.OnContinueClicked -> when (biometricRequestType) {
            // Turned on from the settings: back to them.
            BiometricRequestType.FROM_SETTINGS -> BiometricFinishAction.ComeBack
            else -> BiometricFinishAction.OpenNextScreen(nextScreen())
        }
        else -> null
    }

    /**
     * After a new login: the post-login interstitial when one is due, else the main page.
     */
    private suspend fun nextScreen() = try {
        // A non-success user result counts as no user. With no user, or with GracePeriodChecker
        // enabled for the user, no interstitial is looked up and the route is the main page.
        val user = (getUserDataUseCase.execute() as? Result.Success)?.value
        val additionalScreen = if (user == null || GracePeriodChecker.isEnabled(user)) {
            null
        } else {
            (GetAdditionalScreenUseCase(getUserDataUseCase).execute() as? Result.Success)?.value
        }
        additionalScreen?.let { BiometricFinishFragmentDirections.biometricFinishToAdditionalScreen(it) }
            ?: BiometricFinishFragmentDirections.biometricFinishToMainPage()
    } catch (e: Exception) {
        // Any exception while loading falls back to the main page, so continue still yields a
        // destination.
        BiometricFinishFragmentDirections.biometricFinishToMainPage()
    }
}
