package com.elredex.domain.model.socialnetwork

import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType

/**
 * The token a sign-in gave: Google's server auth code or Facebook's access token.
 */
data class LinkSocialNetworkModel(
    val provider: SocialNetworkType,
    val googleCode: String?,
    val facebookAccessToken: String?,
)
