package repository

import com.elredex.domain.model.authorization.SignInSocialNetworkModel
import com.elredex.domain.model.authorization.SignInSocialNetworkAnswerModel
import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * The sign-in steps the auth screens run themselves: the social sign-in and the PIN creation.
 */
class AuthRepository(private val authorizationRepository: AuthorizationRepository) {

    suspend fun signInBySocialNetwork(model: SignInSocialNetworkModel): Result<SignInSocialNetworkAnswerModel> =
        authorizationRepository.signInBySocialNetwork(model)

    /**
     * The server hashes the PIN; the hash is kept on the device for the quick login.
     */
    suspend fun createUserPinCode(pin: String, deviceFingerprint: String): Result<Unit> =
        authorizationRepository.createUserPinCode(secretValue = pin, deviceFingerprint = deviceFingerprint)
}
