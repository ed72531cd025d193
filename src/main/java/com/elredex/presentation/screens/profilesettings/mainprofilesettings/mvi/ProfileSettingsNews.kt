/*
 * One-off events for the main settings screen: navigation through NavDirections, leaving, error or
 * info messages, and the dialog for turning biometric login off.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class ProfileSettingsNews : News {
    data class OpenScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections?) : ProfileSettingsNews()
    data class OpenScreen(val navDirections: NavDirections?) : ProfileSettingsNews()
    object ComeBack : ProfileSettingsNews()
    data class ShowError(val errorMessage: String) : ProfileSettingsNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ProfileSettingsNews()
    /**
     * Texts for a two-button dialog; the reducer expects the answer as DisableBiometricConfirmed
     * or DisableBiometricCanceled.
     */
    data class ShowDisableBiometricDialog(
        val dialogTitle: String,
        val dialogText: String,
        val positiveText: String,
        val negativeText: String,
    ) : ProfileSettingsNews()
}
