package utils

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment

/** Hands the press to the activity's back dispatcher, as the system back button does. */
fun Fragment.onBackPressed() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** True when a strong biometric (fingerprint) is enrolled and usable. */
fun isBiometricAvailable(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
        BiometricManager.BIOMETRIC_SUCCESS
