/*
 * Maps profile-settings screen actions to follow-up actions: `effect` sends each incoming action
 * to a handler, which returns the next action or null when nothing should follow. Handlers call
 * use cases to read the user profile, log out, clear local user data, inactivate biometrics and
 * send analytics, and they read or write flags in `DefaultPreference`. The two click fields keep
 * state between calls, so taps on the app version build a timed series that toggles dev mode.
 * Logout runs only when the network is available, and local data is cleared only after the server
 * logout succeeds.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.middleware

import apierrors.toErrorMessage

import app.network.request.AuthorizationType

import android.content.Context

import extensions.getDeviceFingerprint
import extensions.getDeviceId
import extensions.isNetworkAvailable

import logging.logException

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.biometric.InactivateBiometricModel
import com.elredex.domain.model.user.VerificationFlowType
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsAction
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase

import com.elredex.presentation.helper.LabelHelper

import com.elredex.data.preference.DefaultPreference

import settings.InactivateBiometricUseCase
import settings.LogOutUserUseCase

import timber.log.Timber

import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

class ProfileSettingsMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val logOutUserUseCase: LogOutUserUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val defaultPreference: DefaultPreference,
    private val inactivateBiometricUseCase: InactivateBiometricUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<ProfileSettingsAction>() {

    /**
     * Tap-series state for the dev-mode toggle; a timestamp of 0 means no tap has been seen yet on
     * this instance.
     */
    var countAppVersionClicked = 0
    var lastTimeAppVersionClicked: Long = 0

    /**
     * Actions not listed below fall to the `else` branch and return null, so they produce no
     * follow-up action.
     */
    override suspend fun effect(action: ProfileSettingsAction): ProfileSettingsAction? {
        return when (action) {
            is ProfileSettingsAction.OnScreenOpened -> {
                sendAnalyticsEvent(AnalyticsEvent.OpenedProfileSettingsScreen)
                // The user counts as logged in when the saved email is not empty.
                ProfileSettingsAction.InitScreenData(
                    deviceId = getDeviceId(context),
                    isUserLoggedIn = defaultPreference.getSavedEmail().isNotEmpty()
                )
            }

            is ProfileSettingsAction.OnSecuritySettingsClicked -> {
                onSecuritySettingsClicked()
            }

            is ProfileSettingsAction.OnVerificationClicked -> {
                onVerificationClicked()
            }

            is ProfileSettingsAction.OnPersonalDataClicked -> {
                onPersonalDataClicked()
            }

            is ProfileSettingsAction.DisableBiometricConfirmed -> {
                inactivateBiometric()
            }

            is ProfileSettingsAction.OnLogOutClicked -> {
                onLogOutClicked()
            }

            is ProfileSettingsAction.OnAppVersionClicked -> {
                onAppVersionClicked()
            }

            else -> {
                null
            }
        }
    }

    private fun onAppVersionClicked(): ProfileSettingsAction? {
        // Reset the counter to 0 if the latest click was more than 5 seconds
        val currentTime = System.currentTimeMillis()

        // The gap is measured from the previous tap, not the first one, so taps at 0, 4 s and 8 s
        // all count. The very first tap counts because the timestamp is still 0.
        return if (lastTimeAppVersionClicked == 0L || currentTime - lastTimeAppVersionClicked <= CLICK_INTERVAL_MILLIS) {
            countAppVersionClicked++
            lastTimeAppVersionClicked = currentTime

            // The count must exceed 7, so the eighth tap in a series toggles dev mode: taps 1 to 7
            // return null and tap 8 reaches 8 > 7.
            if (countAppVersionClicked > DEV_MODE_CLICK_TIMES) {
                // Resetting here means another full series of taps is needed for the next toggle.
                // The timestamp is kept, so a quick ninth tap simply starts counting again from 1.
                countAppVersionClicked = 0
                handleDevMode()
            } else {
                null
            }
        } else {
            // Reset the click count if the interval between clicks is greater than 5 seconds
            countAppVersionClicked = 0
            // The tap that breaks a gap of more than 5000 ms sets the count to 0 without counting
            // itself. A new series therefore needs this tap plus eight more quick taps, nine in
            // total.
            lastTimeAppVersionClicked = currentTime
            null
        }
    }

    private fun handleDevMode(): ProfileSettingsAction {
        // Flips the stored flag and returns the info action that matches the new state.
        return if (defaultPreference.isDevModeEnabled()) {
            defaultPreference.setDevModeEnabled(false)
            ProfileSettingsAction.ShowDevModeOffInfo
        } else {
            defaultPreference.setDevModeEnabled(true)
            ProfileSettingsAction.ShowDevModeOnInfo
        }
    }

    private suspend fun onPersonalDataClicked(): ProfileSettingsAction {
        // A user with personal info filled in opens the personal data screen; otherwise the SPA
        // personal-data flow opens. A failed lookup gives `GetUserFailed`.
        return when (val result = getUserDataUseCase()) {
            is Result.Success -> {
                if (result.value.isPersonalInfoFilled) {
                    ProfileSettingsAction.OpenPersonalDataScreen
                } else {
                    ProfileSettingsAction.OpenSpaWithPersonalData
                }
            }

            is Result.Failure -> {
                ProfileSettingsAction.GetUserFailed
            }
        }
    }

    private suspend fun onLogOutClicked(): ProfileSettingsAction {
        // When offline, no logout request is made and a network error is returned.
        return if (context.isNetworkAvailable()) {
            try {
                // Local user data is cleared only after the server logout succeeds. A server
                // failure shows the message built from the returned errors, and local data is left
                // as it is.
                when (val result = logOutUserUseCase()) {
                    is Result.Success -> {
                        clearUserData()
                    }

                    is Result.Failure -> {
                        ProfileSettingsAction.LogOutFailure(result.errors.toErrorMessage())
                    }
                }
            } catch (e: Throwable) {
                // Exceptions from the logout call or from clearing data are logged and turned into
                // the default error label.
                Timber.e(e)
                e.logException()
                ProfileSettingsAction.LogOutFailure(
                    labelHelper.getLabel("mobile.error.default"),
                )
            }
        } else {
            ProfileSettingsAction.ErrorNetworkConnection
        }
    }

    private suspend fun clearUserData(): ProfileSettingsAction {
        // Only the kind of result matters here: a clearing failure shows the default label instead
        // of specific errors.
        return when (clearUserDataUseCase()) {
            is Result.Success -> {
                ProfileSettingsAction.LogOutSuccess
            }

            is Result.Failure -> {
                ProfileSettingsAction.LogOutFailure(
                    errorMessage = labelHelper.getLabel("mobile.error.default")
                )
            }
        }
    }

    private suspend fun onSecuritySettingsClicked(): ProfileSettingsAction {
        return try {
            // For MANDATORY verification, the security settings open directly. For NOT_REQUIRED,
            // they open only when personal info is filled; otherwise the personal details SPA
            // opens, tagged with the SECURITY_SETTINGS scenario.
            when (val result = getUserDataUseCase()) {
                is Result.Success -> {
                    when (result.value.verificationFlowType) {
                        VerificationFlowType.MANDATORY -> ProfileSettingsAction.OpenSpaSecuritySettingsScreen
                        VerificationFlowType.NOT_REQUIRED -> {
                            if (result.value.isPersonalInfoFilled) {
                                ProfileSettingsAction.OpenSpaSecuritySettingsScreen
                            } else {
                                ProfileSettingsAction.OpenSpaPersonalDetailsScreen(SpaRemoteScenario.SECURITY_SETTINGS)
                            }
                        }
                    }
                }

                is Result.Failure -> {
                    // A failed lookup or an exception still leads to the security settings screen,
                    // so this click always navigates somewhere.
                    ProfileSettingsAction.OpenSpaSecuritySettingsScreen
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            e.logException()
            ProfileSettingsAction.OpenSpaSecuritySettingsScreen
        }
    }

    private suspend fun onVerificationClicked(): ProfileSettingsAction {
        // The analytics event is sent before the lookup, so it is recorded even when the lookup
        // fails or throws.
        sendAnalyticsEvent(AnalyticsEvent.ClickVerificationSection)
        return try {
            when (val result = getUserDataUseCase()) {
                is Result.Success -> {
                    when (result.value.verificationFlowType) {
                        // Same branching as the security settings handler, but it targets
                        // verification and uses the VERIFICATION scenario.
                        VerificationFlowType.MANDATORY -> ProfileSettingsAction.OpenSpaVerificationScreen
                        VerificationFlowType.NOT_REQUIRED -> {
                            if (result.value.isPersonalInfoFilled) {
                                ProfileSettingsAction.OpenSpaVerificationScreen
                            } else {
                                ProfileSettingsAction.OpenSpaPersonalDetailsScreen(SpaRemoteScenario.VERIFICATION)
                            }
                        }
                    }
                }

                is Result.Failure -> ProfileSettingsAction.OpenSpaVerificationScreen
            }
        } catch (e: Throwable) {
            Timber.e(e)
            e.logException()
            ProfileSettingsAction.OpenSpaVerificationScreen
        }
    }

    private suspend fun inactivateBiometric(): ProfileSettingsAction {
        // The local biometric data is cleared before the remote inactivation is requested.
        defaultPreference.clearBiometric()
        val model = InactivateBiometricModel(
            offlineHashType = AuthorizationType.biometry,
            deviceFingerprint = context.getDeviceFingerprint()
        )
        inactivateBiometricUseCase(
            model.offlineHashType,
            model.deviceFingerprint
        )
        // The result of the inactivation use case is not checked, so this action is returned
        // whenever the call does not throw.
        return ProfileSettingsAction.OnBiometricDisabled
    }

    companion object {
        /**
         * The series toggles when the count exceeds this value, on the eighth tap. Gaps of up to
         * and including 5000 ms keep the series going.
         */
        private const val DEV_MODE_CLICK_TIMES = 7
        private const val CLICK_INTERVAL_MILLIS = 5000 // 5 seconds
    }
}
