package com.elredex.presentation.screens.authorization.linksocialnetwork.ui.model

import android.os.Parcelable
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import kotlinx.parcelize.Parcelize

/**
 * The existing account's e-mail and the social credentials to link to it after the password
 * sign-in.
 */
@Parcelize
data class LinkSocialNetworkPageArguments(
    val email: String,
    val provider: SocialNetworkType,
    val googleCode: String = "",
    val facebookAccessToken: String = "",
) : Parcelable
