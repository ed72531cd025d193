package com.elredex.presentation.screens.authorization.registrationaccount.ui.model

import android.os.Parcelable
import app.network.request.SocialProvider
import kotlinx.parcelize.Parcelize

/**
 * Empty for an e-mail registration; a social sign-up that found no account brings its e-mail
 * (shown read-only) and the provider token.
 */
@Parcelize
data class RegistrationAccountArguments(
    val email: String = "",
    val provider: SocialProvider? = null,
    val googleIdToken: String? = null,
    val facebookAccessToken: String? = null,
) : Parcelable
