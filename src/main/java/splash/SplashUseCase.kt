package splash

import com.elredex.data.preference.DefaultPreference

/**
 * Decides from the stored session whether the quick login (PIN or biometric) can be offered.
 */
class SplashUseCase(private val defaultPreference: DefaultPreference) {

    /**
     * A session exists once sign-in stored the tokens and a PIN hash was created for this device.
     */
    fun isUserLoggedIn(): Boolean =
        defaultPreference.getAccessToken().isNotBlank() &&
            defaultPreference.pinAuthorizationType().isNotBlank()
}
