/*
 * Every input the main settings reducer handles. The first group comes from the screen's taps and
 * dialog answers. The second is what the middleware reports back: screen data, which personal-data
 * or web screen to open, a failed user load, biometric and log-out outcomes, lost connection and
 * the developer-mode messages.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario

sealed class ProfileSettingsAction : Action {
    object OnScreenOpened : ProfileSettingsAction()
    object OnBackPressed : ProfileSettingsAction()
    object OnPersonalDataClicked : ProfileSettingsAction()
    object OnProfilePhotoClicked : ProfileSettingsAction()
    object OnSecuritySettingsClicked : ProfileSettingsAction()
    object OnChangePasscodeClicked : ProfileSettingsAction()
    object OnChangePasswordClicked : ProfileSettingsAction()
    object OnVerificationClicked : ProfileSettingsAction()
    object OnConnectedServicesClicked : ProfileSettingsAction()
    object OnBiometricSwitchClicked : ProfileSettingsAction()
    object DisableBiometricConfirmed : ProfileSettingsAction()
    object DisableBiometricCanceled : ProfileSettingsAction()
    object OnChangeLanguageClicked : ProfileSettingsAction()
    object OnLogOutClicked : ProfileSettingsAction()
    object OnAppVersionClicked : ProfileSettingsAction()

    // Results of the middleware
    data class InitScreenData(val deviceId: String, val isUserLoggedIn: Boolean) : ProfileSettingsAction()
    object OpenPersonalDataScreen : ProfileSettingsAction()
    object OpenSpaWithPersonalData : ProfileSettingsAction()
    object OpenSpaSecuritySettingsScreen : ProfileSettingsAction()
    object OpenSpaVerificationScreen : ProfileSettingsAction()
    data class OpenSpaPersonalDetailsScreen(val scenario: SpaRemoteScenario) : ProfileSettingsAction()
    object GetUserFailed : ProfileSettingsAction()
    object OnBiometricDisabled : ProfileSettingsAction()
    object LogOutSuccess : ProfileSettingsAction()
    data class LogOutFailure(val errorMessage: String) : ProfileSettingsAction()
    object ErrorNetworkConnection : ProfileSettingsAction()
    /**
     * OnAppVersionClicked changes nothing in the reducer; these two results are what show the
     * developer-mode message.
     */
    object ShowDevModeOnInfo : ProfileSettingsAction()
    object ShowDevModeOffInfo : ProfileSettingsAction()
}
