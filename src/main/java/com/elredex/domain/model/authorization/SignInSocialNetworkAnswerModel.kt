package com.elredex.domain.model.authorization

/**
 * isSuccess: signed in. Otherwise status tells whether the e-mail's account can be linked to the
 * social network, and email is that account's e-mail.
 */
data class SignInSocialNetworkAnswerModel(
    val email: String,
    val status: Boolean,
    val isSuccess: Boolean,
)
