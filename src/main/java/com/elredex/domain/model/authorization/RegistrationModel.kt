package com.elredex.domain.model.authorization

import app.network.request.SocialProvider

/**
 * A registration: by e-mail, or with the Google / Facebook token of the social sign-up it continues.
 */
data class RegistrationModel(
    val agreement: Boolean,
    val email: String,
    val country: String,
    val password: String,
    val licenceKey: String,
    val partnerCode: String = "",
    val clientIdentifier: String,
    val provider: SocialProvider? = null,
    val googleIdToken: String? = null,
    val facebookAccessToken: String? = null,
)
