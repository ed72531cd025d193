/*
 * One-off events for the connected-services screen: leaving, opening Google or Facebook linking,
 * an error or info message, or the unlink confirmation dialog.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType

sealed class ConnectedServicesNews : News {
    object ComeBack : ConnectedServicesNews()
    object OpenGoogleLinking : ConnectedServicesNews()
    object OpenFacebookLinking : ConnectedServicesNews()
    data class ShowError(val errorMessage: String) : ConnectedServicesNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ConnectedServicesNews()
    /**
     * Holds the texts of a two-button dialog plus the network it concerns, the same type that
     * OnDialogUnlinkClicked carries.
     */
    data class ShowUnlinkDialog(
        val title: String,
        val description: String,
        val socialNetworkType: SocialNetworkType,
        val positiveText: String,
        val negativeText: String,
    ) : ConnectedServicesNews()
}
