package password

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.confirmationcode.GenerateConfirmationCodeAnswerModel
import com.elredex.domain.model.password.PasswordRecoveryModel
import data.repository.authorization.AuthorizationRepository

/**
 * Asks the server to send the code that confirms a password change (by SMS or e-mail).
 */
class GeneratePasswordRecoveryCodeUseCase(val repository: AuthorizationRepository) {
    suspend operator fun invoke(model: PasswordRecoveryModel): Result<GenerateConfirmationCodeAnswerModel> =
        repository.generatePasswordRecoveryCode(model)
}
