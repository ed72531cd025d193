/*
 * Runs the side effects of the biometric request screen. When the screen opens it records the
 * request type and sends analytics; on enable it checks whether biometrics are available; on skip
 * it picks the next destination; after a successful fingerprint it registers a new secret with the
 * server. Each effect returns null or a result action (BiometricNotAvailable, OpenNextScreen,
 * ActivationFailed, ErrorNetworkConnection), and the reducer turns that action into state and
 * news. The stored request type links the first action to the last, so OnScreenOpened has to
 * arrive before OnAuthenticationSuccess for the finish screen to get the right type.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.middleware

import additionalscreen.GetAdditionalScreenUseCase
import android.content.Context
import android.util.Base64
import app.network.response.ApiResponseMapper
import app.ui.GracePeriodChecker
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.biometric.CreateBiometricModel
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestAction
import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestFragmentDirections
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import extensions.getDeviceId
import extensions.isNetworkAvailable
import settings.ActivateBiometricUseCase
import timber.log.Timber
import utils.BiometricAvailabilityChecker
import java.util.UUID

class BiometricRequestMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val biometricAvailabilityChecker: BiometricAvailabilityChecker,
    private val biometricSettingsUseCase: ActivateBiometricUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<BiometricRequestAction>() {

    /**
     * Defaults to AFTER_SIGN_IN and is overwritten by each OnScreenOpened; activate passes it on
     * to the finish-screen directions.
     */
    private var biometricRequestType = BiometricRequestType.AFTER_SIGN_IN

    override suspend fun effect(action: BiometricRequestAction): BiometricRequestAction? = when (action) {
        is BiometricRequestAction.OnScreenOpened -> {
            biometricRequestType = action.biometricRequestType
            // The analytics call is wrapped in justRunCatching, and the branch yields null either
            // way, so opening the screen triggers no follow-up action from here.
            justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenedSetUpBiometricsScreen(action.biometricRequestType.name)) })
            null
        }
        is BiometricRequestAction.OnEnableClicked ->
            if (biometricAvailabilityChecker.isAvailable()) null else BiometricRequestAction.BiometricNotAvailable
        is BiometricRequestAction.OnSkipClicked -> BiometricRequestAction.OpenNextScreen(nextScreen())
        is BiometricRequestAction.OnAuthenticationSuccess -> activate(action)
        else -> null
    }

    /**
     * A random secret is encrypted with the cipher the fingerprint unlocked; the server hashes the
     * plain secret, the device keeps the encrypted one and its IV.
     */
    private suspend fun activate(action: BiometricRequestAction.OnAuthenticationSuccess): BiometricRequestAction {
        // Checked before any secret is made, so a tap while offline leaves the cipher unused and
        // only clears the loader with a no-internet notice.
        if (!context.isNetworkAvailable()) return BiometricRequestAction.ErrorNetworkConnection
        return try {
            // A random UUID string is 36 characters long, so the cipher encrypts 36 UTF-8 bytes.
            val secret = UUID.randomUUID().toString()
            val encrypted = action.cipher.doFinal(secret.toByteArray(Charsets.UTF_8))
            val result = biometricSettingsUseCase.execute(
                CreateBiometricModel(
                    biometricSecretValue = secret,
                    deviceFingerprint = getDeviceId(context),
                    encryptedBiometricValue = Base64.encodeToString(encrypted, Base64.NO_WRAP),
                    initializationVectorValue = Base64.encodeToString(action.cipher.iv, Base64.NO_WRAP),
                )
            )
            // A success can still carry error text, and the fragment shows it as a snackbar before
            // it navigates.
            when (result) {
                is Result.Success -> BiometricRequestAction.OpenNextScreen(
                    BiometricRequestFragmentDirections.biometricRequestToBiometricFinish(biometricRequestType),
                    ApiResponseMapper.toErrorMessage(result.errors)
                )
                is Result.Failure -> BiometricRequestAction.ActivationFailed(
                    ApiResponseMapper.toErrorMessage(result.errors).ifBlank { labelHelper.getLabel("mobile.error.default") }
                )
            }
        } catch (e: Exception) {
            // Exceptions from the cipher or the use case end here and map to the default error
            // label.
            Timber.e(e)
            BiometricRequestAction.ActivationFailed(labelHelper.getLabel("mobile.error.default"))
        }
    }

    /**
     * Every path ends at a destination. The main page is used when no user can be read, when the
     * grace-period check is enabled, when no additional screen comes back, or when anything
     * throws.
     */
    private suspend fun nextScreen() = try {
        val user = (getUserDataUseCase.execute() as? Result.Success)?.value
        val additionalScreen = if (user == null || GracePeriodChecker.isEnabled(user)) {
            null
        } else {
            (GetAdditionalScreenUseCase(getUserDataUseCase).execute() as? Result.Success)?.value
        }
        additionalScreen?.let { BiometricRequestFragmentDirections.biometricRequestToAdditionalScreen(it) }
            ?: BiometricRequestFragmentDirections.biometricRequestToMainPage()
    } catch (e: Exception) {
        BiometricRequestFragmentDirections.biometricRequestToMainPage()
    }
}
