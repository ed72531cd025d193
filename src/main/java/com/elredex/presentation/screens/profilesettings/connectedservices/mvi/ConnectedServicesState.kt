/*
 * Everything the connected-services screen draws. The reducer keeps each network's text, alpha,
 * background and link flag consistent.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.State

/**
 * Until the user is loaded, the backgrounds are null, the alphas are 1 and the skeleton flag is
 * already true.
 */
data class ConnectedServicesState(
    val toolbarTitle: String = "",
    val descriptionLabel: String = "",
    val googleLabel: String = "",
    val googleAlpha: Float = 1f,
    @DrawableRes val googleBackgroundId: Int? = null,
    val googleLinkOrUnlinkLabel: String = "",
    val isGoogleLinked: Boolean = false,
    val facebookLabel: String = "",
    val facebookAlpha: Float = 1f,
    @DrawableRes val facebookBackgroundId: Int? = null,
    val facebookLinkOrUnlinkLabel: String = "",
    val isFacebookLinked: Boolean = false,
    val isLoadingSkeleton: Boolean = true,
    val isLoadingLoader: Boolean = false,
) : State
