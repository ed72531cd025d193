/*
 * Everything the main settings screen draws: the row titles from labels, the biometric switch's
 * visibility and position, and the loader.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi

import com.elredex.presentation.base.mvi.State

/**
 * All texts start empty and both biometric flags start false, so the switch stays hidden until
 * InitScreenData.
 */
data class ProfileSettingsState(
    val toolbarTitle: String = "",
    val sectionProfileLabel: String = "",
    val sectionSecurityLabel: String = "",
    val personalDataTitle: String = "",
    val profilePhotoTitle: String = "",
    val securitySettingsTitle: String = "",
    val changePasscodeTitle: String = "",
    val changePasswordTitle: String = "",
    val verificationTitle: String = "",
    val connectedServiceTitle: String = "",
    val biometricTitle: String = "",
    val isBiometricChecked: Boolean = false,
    val isBiometricVisible: Boolean = false,
    val languageTitle: String = "",
    val logOutTitle: String = "",
    val appVersionTitle: String = "",
    val isLoading: Boolean = false,
) : State
