/*
 * Carries a social sign-in: the provider, its Google or Facebook token, an optional e-mail and the
 * client identifier.
 */
package com.elredex.domain.model.authorization

import app.network.request.SocialProvider

data class SignInSocialNetworkModel(
    val email: String?,
    val provider: SocialProvider,
    val googleIdToken: String? = null,
    val facebookAccessToken: String? = null,
    val clientIdentifier: String,
)
