/*
 * Names the stored login kind to turn off on this device.
 */
package com.elredex.domain.model.biometric

import app.network.request.AuthorizationType

data class InactivateBiometricModel(
    val offlineHashType: AuthorizationType,
    val deviceFingerprint: String,
)
