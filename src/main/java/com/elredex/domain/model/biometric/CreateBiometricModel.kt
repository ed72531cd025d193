package com.elredex.domain.model.biometric

/**
 * A biometric login being set up: the secret the server hashes, and its keystore-encrypted copy
 * with the IV, both Base64, kept on the device.
 */
data class CreateBiometricModel(
    val biometricSecretValue: String,
    val deviceFingerprint: String,
    val encryptedBiometricValue: String,
    val initializationVectorValue: String,
)
