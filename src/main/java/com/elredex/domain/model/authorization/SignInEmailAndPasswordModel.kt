/*
 * Carries the credentials of an e-mail and password sign-in with the device's id.
 */
package com.elredex.domain.model.authorization

data class SignInEmailAndPasswordModel(
    val email: String,
    val password: String,
    val deviceId: String,
) {
    val clientIdentifier: String get() = deviceId
}
