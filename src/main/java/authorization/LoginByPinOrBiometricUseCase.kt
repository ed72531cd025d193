/*
 * Logs in with a PIN or biometric LoginModel by handing it unchanged to LoginUseCase.
 */
package authorization

import com.elredex.domain.model.authorization.LoginModel
import com.elredex.domain.model.base.Result
import usecase.LoginUseCase

class LoginByPinOrBiometricUseCase(private val loginUseCase: LoginUseCase) {

    suspend fun execute(model: LoginModel): Result<Unit> = loginUseCase(model)
}
