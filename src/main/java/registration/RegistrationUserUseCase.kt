package registration

import com.elredex.domain.model.authorization.RegistrationModel
import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * Registers the trader; on success the tokens and the user are stored by the repository.
 */
class RegistrationUserUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend fun execute(model: RegistrationModel): Result<Unit> = authorizationRepository.registerUser(model)
}
