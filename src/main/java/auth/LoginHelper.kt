package auth

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import utils.isBiometricAvailable

/**
 * Tells the login screen whether the fingerprint login can be offered on this device.
 */
class LoginHelper(
    private val context: Context,
    private val defaultPreference: DefaultPreference
) {
    /**
     * The hardware is there and a biometric secret was stored when the fingerprint was set up.
     */
    fun isFingerprintLoginAvailable(): Boolean =
        isBiometricAvailable(context) && defaultPreference.getEncryptedSecret().isNotEmpty()
}
