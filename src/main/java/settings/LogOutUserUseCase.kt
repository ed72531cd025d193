package settings

import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * Ends the session on the server; local data is cleared by the caller afterwards.
 */
class LogOutUserUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend operator fun invoke(): Result<Boolean> = authorizationRepository.logOutUser()
}
