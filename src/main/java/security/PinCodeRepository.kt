package security

import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * Checks the user's PIN against the offline hash kept for this device.
 */
class PinCodeRepository(private val authorizationRepository: AuthorizationRepository) {

    suspend fun checkPin(pin: String): Result<Unit> = authorizationRepository.checkUserPinCode(pin)
}
