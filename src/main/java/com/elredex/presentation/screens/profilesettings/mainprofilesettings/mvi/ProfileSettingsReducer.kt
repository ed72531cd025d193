/*
 * Drives the main profile-settings screen: it fills in the labels, decides whether the biometric
 * switch shows and whether it is on, and maps each row tap to navigation. Taps that the middleware
 * must resolve first (personal data, security settings, verification, log-out) only turn the
 * loader on. The middleware's result then turns the loader off and picks the destination, which is
 * either the personal-data screen or a web screen built by openSpa. Other rows navigate at once.
 * The biometric switch runs a short flow in which the state flag changes before the user confirms
 * and is restored if they cancel.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import com.elredex.presentation.screens.checkpin.ui.model.CheckPinType
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui.ProfileSettingsFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import fadhil.hakim.trading.R
import utils.isBiometricAvailable

/**
 * context serves the biometric check and the app version. defaultPreference is read here only for
 * the stored encrypted secret, whose presence marks biometric login as on.
 */
class ProfileSettingsReducer(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val defaultPreference: DefaultPreference,
) : Reducer<ProfileSettingsState, ProfileSettingsAction, ProfileSettingsNews> {

    /**
     * Taps on personal data, security settings, verification and log-out only turn the loader on.
     * Each of the listed results turns it off: a destination, GetUserFailed, a log-out outcome or
     * lost connection. A successful log-out goes to the splash screen through the global action.
     * The version label has {version} replaced, so a label "App {version}" becomes "App " plus the
     * versionName, or just "App " when appVersion yields an empty string.
     */
    override suspend fun reduce(
        oldState: ProfileSettingsState,
        action: ProfileSettingsAction,
    ): Pair<ProfileSettingsState, ProfileSettingsNews?> = when (action) {
        is ProfileSettingsAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.settings.title"),
            sectionProfileLabel = labelHelper.getLabel("mobile.settings.section.profile"),
            sectionSecurityLabel = labelHelper.getLabel("mobile.settings.section.security"),
            personalDataTitle = labelHelper.getLabel("mobile.settings.personal_data"),
            profilePhotoTitle = labelHelper.getLabel("mobile.settings.profile_photo"),
            securitySettingsTitle = labelHelper.getLabel("mobile.settings.security_settings"),
            changePasscodeTitle = labelHelper.getLabel("mobile.settings.change_passcode"),
            changePasswordTitle = labelHelper.getLabel("mobile.settings.change_password"),
            verificationTitle = labelHelper.getLabel("mobile.settings.verification"),
            connectedServiceTitle = labelHelper.getLabel("mobile.settings.connected_services"),
            biometricTitle = labelHelper.getLabel("mobile.settings.biometric_login"),
            languageTitle = labelHelper.getLabel("mobile.settings.language"),
            logOutTitle = labelHelper.getLabel("mobile.settings.log_out"),
            appVersionTitle = labelHelper.getLabel("mobile.settings.app_version").replace("{version}", appVersion()),
        ) to null

        // The switch is offered only on a device that can read a fingerprint, to a user with a login.
        is ProfileSettingsAction.InitScreenData -> oldState.copy(
            isBiometricVisible = action.isUserLoggedIn && isBiometricAvailable(context),
            isBiometricChecked = defaultPreference.getEncryptedSecret().isNotEmpty(),
        ) to null

        is ProfileSettingsAction.OnBackPressed -> oldState to ProfileSettingsNews.ComeBack
        is ProfileSettingsAction.OnPersonalDataClicked,
        is ProfileSettingsAction.OnSecuritySettingsClicked,
        is ProfileSettingsAction.OnVerificationClicked,
        is ProfileSettingsAction.OnLogOutClicked -> oldState.copy(isLoading = true) to null

        is ProfileSettingsAction.OpenPersonalDataScreen -> oldState.copy(isLoading = false) to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToPersonalData())
        is ProfileSettingsAction.OpenSpaWithPersonalData -> oldState.copy(isLoading = false) to
            openSpa(SpaEndpointType.SPA_PERSONAL_DETAILS)
        is ProfileSettingsAction.OpenSpaSecuritySettingsScreen -> oldState.copy(isLoading = false) to
            openSpa(SpaEndpointType.SPA_SECURITY_SETTINGS)
        is ProfileSettingsAction.OpenSpaVerificationScreen -> oldState.copy(isLoading = false) to
            openSpa(SpaEndpointType.SPA_VERIFICATION)
        is ProfileSettingsAction.OpenSpaPersonalDetailsScreen -> oldState.copy(isLoading = false) to
            openSpa(SpaEndpointType.SPA_PERSONAL_DETAILS, action.scenario)
        is ProfileSettingsAction.GetUserFailed -> oldState.copy(isLoading = false) to
            ProfileSettingsNews.ShowError(labelHelper.getLabel("mobile.error.default"))

        is ProfileSettingsAction.OnProfilePhotoClicked -> oldState to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToUploadPhotoPage())
        is ProfileSettingsAction.OnChangePasscodeClicked -> oldState to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToCheckPin(CheckPinType.CHANGE_PIN))
        is ProfileSettingsAction.OnChangePasswordClicked -> oldState to ProfileSettingsNews.OpenScreen(
            ProfileSettingsFragmentDirections.profileSettingsToChangePassword(ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD)
        )
        is ProfileSettingsAction.OnConnectedServicesClicked -> oldState to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToConnectedServices())
        is ProfileSettingsAction.OnChangeLanguageClicked -> oldState to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToChangeLanguagePage())

        // Turning it off asks first; turning it on goes through the biometric set-up.
        is ProfileSettingsAction.OnBiometricSwitchClicked -> if (oldState.isBiometricChecked) {
            // isBiometricChecked is cleared at once, before the user answers. The disable itself
            // waits for DisableBiometricConfirmed, which shows the loader until
            // OnBiometricDisabled turns the loader and the switch off. DisableBiometricCanceled
            // sets the switch back to true.
            oldState.copy(isBiometricChecked = false) to ProfileSettingsNews.ShowDisableBiometricDialog(
                dialogTitle = labelHelper.getLabel("mobile.settings.biometric_disable.title"),
                dialogText = labelHelper.getLabel("mobile.settings.biometric_disable.text"),
                positiveText = labelHelper.getLabel("mobile.settings.biometric_disable.confirm"),
                negativeText = labelHelper.getLabel("mobile.settings.biometric_disable.cancel"),
            )
        } else {
            // When the switch is off, the state stays unchanged and the biometric request screen
            // opens with FROM_SETTINGS. isBiometricChecked is not set to true here.
            oldState to ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.profileSettingsToBiometricRequest(BiometricRequestType.FROM_SETTINGS))
        }

        // The switch was moved by the tap (and the state with it); it goes back to on.
        is ProfileSettingsAction.DisableBiometricCanceled -> oldState.copy(isBiometricChecked = true) to null
        is ProfileSettingsAction.DisableBiometricConfirmed -> oldState.copy(isLoading = true) to null
        is ProfileSettingsAction.OnBiometricDisabled -> oldState.copy(isLoading = false, isBiometricChecked = false) to null

        is ProfileSettingsAction.LogOutSuccess -> oldState.copy(isLoading = false) to
            ProfileSettingsNews.OpenScreen(ProfileSettingsFragmentDirections.actionGlobalFragmentSplash())
        is ProfileSettingsAction.LogOutFailure -> oldState.copy(isLoading = false) to
            ProfileSettingsNews.ShowError(action.errorMessage)
        is ProfileSettingsAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to ProfileSettingsNews.ShowInfo(
            icon = R.drawable.ic_no_internet,
            infoMessage = labelHelper.getLabel("mobile.error.no_internet"),
        )
        is ProfileSettingsAction.ShowDevModeOnInfo -> oldState to
            ProfileSettingsNews.ShowInfo(R.drawable.ic_success_info, labelHelper.getLabel("mobile.settings.dev_mode_on"))
        is ProfileSettingsAction.ShowDevModeOffInfo -> oldState to
            ProfileSettingsNews.ShowInfo(R.drawable.ic_success_info, labelHelper.getLabel("mobile.settings.dev_mode_off"))
        is ProfileSettingsAction.OnAppVersionClicked -> oldState to null
    }

    /**
     * Opens the web screen for an endpoint, with its title loaded from the label key that the
     * endpoint type gives. scenario defaults to NOTHING, and only OpenSpaPersonalDetailsScreen
     * passes another one, the scenario it carries, for SPA_PERSONAL_DETAILS.
     */
    private suspend fun openSpa(
        endpointType: SpaEndpointType,
        scenario: SpaRemoteScenario = SpaRemoteScenario.NOTHING,
    ) = ProfileSettingsNews.OpenScreen(
        ProfileSettingsFragmentDirections.profileSettingsToSpa(
            SpaArgument(
                screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
                endpointType = endpointType,
                scenario = scenario,
            )
        )
    )

    /**
     * Reads the versionName of the installed package. runCatching turns a failed lookup into null,
     * and both a failure and a null name end as an empty string.
     */
    private fun appVersion(): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
}
