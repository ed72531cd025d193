package usecase

import com.elredex.domain.model.authorization.LoginModel
import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * The quick login with the offline hash of the PIN or of the biometric secret.
 */
class LoginUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend operator fun invoke(model: LoginModel): Result<Unit> = authorizationRepository.loginByPinOrBiometric(model)
}
