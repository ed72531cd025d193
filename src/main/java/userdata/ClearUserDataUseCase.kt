package userdata

import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.base.Result

/**
 * Forgets the user on this device: tokens, e-mail, the PIN hash and the biometric secret, so the
 * app starts again from the welcome page. Language, favourites and settings stay.
 */
class ClearUserDataUseCase(private val defaultPreference: DefaultPreference) {

    suspend operator fun invoke(): Result<Unit> = execute()

    suspend fun execute(): Result<Unit> = try {
        defaultPreference.setAccessToken("")
        defaultPreference.setRefreshToken("")
        defaultPreference.setPinHash("")
        defaultPreference.setSavedEmail("")
        defaultPreference.clearBiometricData()
        defaultPreference.clearBiometric()
        Result.Success(data = Unit)
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }
}
