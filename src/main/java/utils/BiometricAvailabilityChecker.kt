package utils

import android.content.Context

/**
 * Whether this device can offer a fingerprint login.
 */
class BiometricAvailabilityChecker(private val context: Context) {

    fun isAvailable(): Boolean = isBiometricAvailable(context)
}
