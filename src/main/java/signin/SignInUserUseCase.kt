package signin

import com.elredex.domain.model.authorization.SignInEmailAndPasswordModel
import com.elredex.domain.model.base.Result
import data.repository.authorization.AuthorizationRepository

/**
 * Signs in with e-mail and password; the repository stores the tokens and the user.
 */
class SignInUserUseCase(private val authorizationRepository: AuthorizationRepository) {

    suspend fun signIn(model: SignInEmailAndPasswordModel): Result<Unit> =
        authorizationRepository.signInByEmailAndPassword(model)
}
