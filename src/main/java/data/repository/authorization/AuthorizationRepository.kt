/*
 * Declares the suspend operations for sign-up, sign-in by email, social network, PIN or biometric,
 * password recovery and logout. Each operation wraps its outcome in the app's Result type,
 * carrying Unit where only success or failure matters.
 */
package data.repository.authorization

import app.network.request.AuthorizationType
import com.elredex.domain.model.authorization.LoginModel
import com.elredex.domain.model.authorization.RegistrationModel
import com.elredex.domain.model.authorization.SignInEmailAndPasswordModel
import com.elredex.domain.model.authorization.SignInSocialNetworkAnswerModel
import com.elredex.domain.model.authorization.SignInSocialNetworkModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.biometric.CreateBiometricModel
import com.elredex.domain.model.confirmationcode.GenerateConfirmationCodeAnswerModel
import com.elredex.domain.model.password.PasswordRecoveryModel

interface AuthorizationRepository {
    suspend fun registerUser(model: RegistrationModel): Result<Unit>

    /**
     * The only sign-in that returns an answer model; email and PIN or biometric sign-in return
     * Unit.
     */
    suspend fun signInBySocialNetwork(model: SignInSocialNetworkModel): Result<SignInSocialNetworkAnswerModel>

    suspend fun signInByEmailAndPassword(model: SignInEmailAndPasswordModel): Result<Unit>

    suspend fun inactivatePinOrBiometric(type: AuthorizationType, secretValue: String): Result<Unit>

    suspend fun changeUserPassword(model: PasswordRecoveryModel): Result<Unit>

    suspend fun loginByPinOrBiometric(model: LoginModel): Result<Unit>

    suspend fun resetPassword(email: String): Result<Unit>

    /**
     * Pairs the secret with a device fingerprint, the kind of id getDeviceFingerprint returns.
     */
    suspend fun createUserPinCode(secretValue: String, deviceFingerprint: String): Result<Unit>

    suspend fun createUserBiometric(model: CreateBiometricModel): Result<Unit>

    suspend fun checkUserPinCode(pinCode: String): Result<Unit>

    suspend fun generatePasswordRecoveryCode(model: PasswordRecoveryModel): Result<GenerateConfirmationCodeAnswerModel>

    /**
     * The only operation with a Boolean payload; the others carry Unit or an answer model.
     */
    suspend fun logOutUser(): Result<Boolean>
}
