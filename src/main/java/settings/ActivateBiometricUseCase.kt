package settings

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.biometric.CreateBiometricModel
import data.repository.authorization.AuthorizationRepository

/**
 * Turns the biometric login on: the server hashes the secret, and the encrypted secret with its IV
 * is kept on the device.
 */
class ActivateBiometricUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend fun execute(model: CreateBiometricModel): Result<Unit> = authorizationRepository.createUserBiometric(model)
}
