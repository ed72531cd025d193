package settings

import app.network.request.AuthorizationType
import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * Tells the server to stop accepting this device's PIN or biometric hash.
 */
class InactivateBiometricUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend operator fun invoke(type: AuthorizationType, deviceFingerprint: String): Result<Unit> =
        authorizationRepository.inactivatePinOrBiometric(type, deviceFingerprint)
}
