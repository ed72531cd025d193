package com.elredex.domain.model.authorization

import com.elredex.presentation.screens.authorization.login.ui.model.LoginType

/**
 * A quick login: the PIN or the decrypted biometric secret, from this device.
 */
data class LoginModel(
    val loginType: LoginType,
    val secret: String,
    val deviceId: String,
) {
    val secretValue: String get() = secret
    val clientIdentifier: String get() = deviceId
}
