/*
 * Turns the authorization calls on AuthorizationRemote into domain Results. Each method sends one
 * request, hands the response and its payload to ApiResponseMapper.mapResponse, and converts the
 * resulting ApiResult Success or Failure into Result. On a successful registration or sign-in, the
 * returned user is mapped and saved, analytics are logged, and the access and refresh tokens are
 * stored in DefaultPreference. Creating a PIN or biometric login stores the returned hash and
 * clears the offline-hash-inactive flag there. PIN and biometric login read their authorization
 * types back from the same preferences.
 */
package data.repository.authorization

import app.network.AuthorizationRemote
import app.network.graphql.GraphQlOptional
import app.network.mapper.PasswordAnswerRemoteMapper
import app.network.mapper.PasswordRemoteMapper
import app.network.request.AuthorizationType
import app.network.request.LicenceKey
import app.network.request.Platform
import app.network.request.RegistrationRequest
import app.network.request.SocialNetworkCredentials
import app.network.request.SocialProvider
import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.elredex.CreateOfflineHashMutation
import com.elredex.GenerateUserPasswordRecoveryPincodeMutation
import com.elredex.RegistrationTraderMutation
import com.elredex.SignInSocialNetworkUserMutation
import com.elredex.SignInUserByOfflineHashMutation
import com.elredex.SigninUserMutation
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.authorization.LoginModel
import com.elredex.domain.model.authorization.RegistrationModel
import com.elredex.domain.model.authorization.SignInEmailAndPasswordModel
import com.elredex.domain.model.authorization.SignInSocialNetworkAnswerModel
import com.elredex.domain.model.authorization.SignInSocialNetworkModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.biometric.CreateBiometricModel
import com.elredex.domain.model.confirmationcode.GenerateConfirmationCodeAnswerModel
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.screens.authorization.login.ui.model.LoginType
import data.exception.OfflineHashInactiveException
import data.mapper.UserMapper
import data.repository.analytics.AnalyticsRepository
import com.elredex.data.preference.DefaultPreference
import upload.UserRepository

// Data Layer - Repository Implementation
class AuthorizationRepositoryImpl(
    private val authorizationRemote: AuthorizationRemote,
    private val defaultPreference: DefaultPreference,
    private val userRepository: UserRepository,
    private val userMapper: UserMapper,
    private val passwordRemoteMapper: PasswordRemoteMapper,
    private val passwordAnswerRemoteMapper: PasswordAnswerRemoteMapper,
    private val analyticsRepository: AnalyticsRepository
) : AuthorizationRepository {

    /**
     * Builds a RegistrationRequest from the model. On success it saves the user, stores the tokens
     * and logs two analytics events, then returns Unit with the response extensions.
     */
    override suspend fun registerUser(model: RegistrationModel): Result<Unit> {
        // The platform is sent as present on every registration, always with the mobile value.
        val clientPlatform = GraphQlOptional.GraphQlPresent(Platform.mobile)

        // Social credentials are attached only when the model names a provider. Both token fields
        // are then wrapped as present with whatever the model holds, even if one is unused for
        // that provider.
        val socialNetworkCredentials = if (model.provider != null) {
            GraphQlOptional.GraphQlPresent(
                SocialNetworkCredentials(
                    provider = model.provider,
                    googleIdToken = GraphQlOptional.GraphQlPresent(model.googleIdToken),
                    facebookAccessToken = GraphQlOptional.GraphQlPresent(model.facebookAccessToken)
                )
            )
        } else {
            // With no provider, the whole credentials object is marked absent rather than sent as
            // present.
            GraphQlOptional.GraphQlAbsent
        }

        // The licence key is always wrapped as present, even when the model value is empty.
        val licenceKey = GraphQlOptional.GraphQlPresent(
            LicenceKey(model.licenceKey)
        )

        // An empty partner code is marked absent instead of being sent as an empty string. For
        // example, "" becomes GraphQlAbsent, while "P1" becomes GraphQlPresent("P1").
        val partnerCode = if (model.partnerCode.isEmpty()) {
            GraphQlOptional.GraphQlAbsent
        } else {
            GraphQlOptional.GraphQlPresent(model.partnerCode)
        }

        // The model's clientIdentifier travels as the request's clientIdentifier field, always
        // wrapped as present.
        val deviceFingerprint = GraphQlOptional.GraphQlPresent(model.clientIdentifier)

        val response = authorizationRemote.registerUser(
            registrationRequest = RegistrationRequest(
                clientPlatform = clientPlatform,
                agreement = model.agreement,
                email = model.email,
                country = model.country,
                password = model.password,
                socialNetworkCredentials = socialNetworkCredentials,
                licenceKey = licenceKey,
                clientIdentifier = deviceFingerprint,
                partnerCode = partnerCode
            )
        )
        // The payload is passed separately so the mapper can judge success from both the response
        // and the mutation payload.
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                // This assumes a Success carries RegistrationTraderMutation.Data. Any other data
                // type would throw ClassCastException here.
                val payload = (auth.data as RegistrationTraderMutation.Data).payload
                // The local user record is replaced only when the payload includes a user.
                // Otherwise the stored user is left as it was.
                if (payload?.user != null) {
                    val userModel = userMapper.map(payload.user.userFragment)
                    userRepository.saveUser(user = userModel)
                }
                val accessToken = payload?.accessToken
                val refreshToken = payload?.refreshToken
                // Tokens are written only as a pair. Both must be non-null and non-blank, so an
                // access token "abc" with a refresh token "" stores neither and keeps the earlier
                // tokens. The ?: "" fallbacks exist only to satisfy the non-null parameter type.
                if (accessToken.isNullOrBlank().not() && refreshToken.isNullOrBlank().not()) {
                    defaultPreference.setAccessToken(accessToken ?: "")
                    defaultPreference.setRefreshToken(refreshToken ?: "")
                }

                // ✅ ЛОГИРУЕМ АНАЛИТИКУ
                analyticsRepository.log(AnalyticsEvent.UserUpdated)
                // The provider flags are derived by comparison. A null provider logs google =
                // false and facebook = false.
                analyticsRepository.log(
                    AnalyticsEvent.SuccessRegistration(
                        country = model.country,
                        google = model.provider == SocialProvider.google_oauth2,
                        facebook = model.provider == SocialProvider.facebook
                    )
                )

                // Success returns even when no user or tokens came back, so callers cannot tell
                // from this Result whether anything was stored.
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Signs in with social network credentials. Before mapping, it scans the raw GraphQL errors
     * for linking metadata, so a specific credentials failure can become a Success that tells the
     * caller whether the account can be linked.
     */
    override suspend fun signInBySocialNetwork(
        model: SignInSocialNetworkModel
    ): Result<SignInSocialNetworkAnswerModel> {
        val response = authorizationRemote.signInBySocialNetwork(
            email = model.email,
            provider = model.provider,
            googleIdToken = model.googleIdToken,
            facebookAccessToken = model.facebookAccessToken,
            clientIdentifier = model.clientIdentifier
        )
        // 🔍 Проверяем флаг user_can_be_linked
        var userCanBeLinked = false
        // Stays empty unless some error extension carries an "email" entry, so a response without
        // errors always reports an empty email.
        var errorEmail = ""

        // Every error is scanned in order, so when several errors carry the same key, the last one
        // wins.
        response.errors?.forEach { error ->
            // Проверяем extensions на наличие метаданных
            val extensions = error.extensions
            if (extensions != null) {
                if (extensions.containsKey("user_can_be_linked")) {
                    val rawValue = extensions["user_can_be_linked"]
                    // Only a real Boolean counts. A string "true" or a number falls back to false.
                    userCanBeLinked = rawValue as? Boolean ?: false
                }
                if (extensions.containsKey("email")) {
                    // A non-String email value is treated as missing and yields "".
                    errorEmail = extensions["email"] as? String ?: ""
                }
            }
        }

        // Mapping runs after the scan so that both flags are already set when the Failure branch
        // needs them.
        val result = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )

        return when (result) {
            is ApiResult.Success -> {
                // The cast assumes a Success carries SignInSocialNetworkUserMutation.Data.
                val auth = (result.data as SignInSocialNetworkUserMutation.Data).payload

                if (auth?.user != null) {
                    val userModel = userMapper.map(auth.user.userFragment)
                    userRepository.saveUser(user = userModel)
                }
                // The UserUpdated event is logged on every success, even when no user was returned
                // and nothing was saved.
                analyticsRepository.log(AnalyticsEvent.UserUpdated)

                val accessToken = auth?.accessToken
                val refreshToken = auth?.refreshToken
                // As elsewhere, tokens are stored only when both are non-blank.
                if (accessToken.isNullOrBlank().not() && refreshToken.isNullOrBlank().not()) {
                    defaultPreference.setAccessToken(accessToken ?: "")
                    defaultPreference.setRefreshToken(refreshToken ?: "")
                }

                // On a real sign-in, status and isSuccess are both true. The email comes from the
                // error scan, so it is usually empty here.
                Result.Success(data = SignInSocialNetworkAnswerModel(
                    email = errorEmail,
                    status = true,
                    isSuccess = true
                 ),
                    extensions = result.extensions
                )
            }

            is ApiResult.Failure -> {
                // Ошибка "Invalid email or password":
                // - при user_can_be_linked == true возвращаем успех со status = true и email,
                // - иначе возвращаем успех со status = false.
                // Любая другая ошибка возвращается как обычная ошибка.
                val errorCodeOrMessage = result.errors.containsValue("Invalid email or password")

                // containsValue matches only an error value exactly equal to this text. A
                // differently worded or differently cased message falls through to a plain
                // Failure.
                if (errorCodeOrMessage) {
                    // The account can be linked: status is true but isSuccess is false, and the
                    // error map is returned as the extensions so callers can still read it.
                    if (userCanBeLinked) {
                        // Возвращаем успех
                        Result.Success(
                            data = SignInSocialNetworkAnswerModel(
                                email = errorEmail,
                                status = true,
                                isSuccess = false
                            ),
                            extensions = result.errors
                        )
                    } else {
                        // Credentials were rejected and no linking was offered. The result is
                        // still a Success, with both status and isSuccess false.
                        Result.Success(
                            data = SignInSocialNetworkAnswerModel(
                                email = errorEmail,
                                status = false,
                                isSuccess = false
                            ),
                            extensions = result.errors
                        )
                    }
                } else {
                    // Any other error stays a Failure carrying the mapped errors.
                    Result.Failure(errors = result.errors)
                }
            }
        }
    }

    /**
     * Email and password sign-in. On success it saves the user, logs UserUpdated and stores the
     * tokens like the other sign-in paths, then returns Unit.
     */
    override suspend fun signInByEmailAndPassword(model: SignInEmailAndPasswordModel): Result<Unit> {
        val response = authorizationRemote.signInByEmailAndPassword(
            email = model.email,
            password = model.password,
            clientIdentifierDeviceFingerprint = model.clientIdentifier
        )

        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {

                // The cast assumes a Success carries SigninUserMutation.Data.
                val payload = (auth.data as SigninUserMutation.Data).payload
                if (payload?.user != null) {
                    val userModel = userMapper.map(payload.user.userFragment)
                    userRepository.saveUser(user = userModel)
                }

                analyticsRepository.log(AnalyticsEvent.UserUpdated)

                val accessToken = payload?.accessToken
                val refreshToken = payload?.refreshToken
                if (accessToken.isNullOrBlank().not() && refreshToken.isNullOrBlank().not()) {
                    defaultPreference.setAccessToken(accessToken ?: "")
                    defaultPreference.setRefreshToken(refreshToken ?: "")
                }
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Sends the type and secret to the server only. Nothing in DefaultPreference is changed here,
     * whatever the outcome.
     */
    override suspend fun inactivatePinOrBiometric(
        type: AuthorizationType,
        secretValue: String
    ): Result<Unit> {
        val response = authorizationRemote.inactivatePinOrBiometric(type, secretValue)

        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * The model is converted by passwordRemoteMapper before sending. Unlike most methods here, the
     * Success result does not forward the response extensions.
     */
    override suspend fun changeUserPassword(model: PasswordRecoveryModel): Result<Unit> {
        val response = authorizationRemote.changeUserPassword(
            passwordRemoteMapper.map(model)
        )
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                Result.Success(data = Unit)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    override suspend fun loginByPinOrBiometric(model: LoginModel): Result<Unit> {
        // The server-side type comes from stored preferences, not from the model, so it depends on
        // what earlier PIN or biometric setup saved.
        val type = when (model.loginType) {
            LoginType.LOGIN_BY_PIN_CODE -> defaultPreference.pinAuthorizationType()
            LoginType.LOGIN_BY_BIOMETRIC -> defaultPreference.biometricAuthorizationType()
        }

        val response = authorizationRemote.loginByPinOrBiometric(
            type = type,
            secretValue = model.secretValue,
            clientIdentifierDeviceFingerprint = model.clientIdentifier
        )

        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                // The cast assumes a Success carries SignInUserByOfflineHashMutation.Data. User
                // saving, analytics and token storage then follow the same steps as the other
                // sign-ins.
                val payload = (auth.data as SignInUserByOfflineHashMutation.Data).payload
                if (payload?.user != null) {
                    val userModel = userMapper.map(payload.user.userFragment)
                    userRepository.saveUser(user = userModel)
                }

                analyticsRepository.log(AnalyticsEvent.UserUpdated)

                val accessToken = payload?.accessToken
                val refreshToken = payload?.refreshToken
                if (accessToken.isNullOrBlank().not() && refreshToken.isNullOrBlank().not()) {
                    defaultPreference.setAccessToken(accessToken ?: "")
                    defaultPreference.setRefreshToken(refreshToken ?: "")
                }
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> {
                // Only PIN logins attach an exception. If the failure extensions include the key
                // "offlineHashInactive", the caller gets OfflineHashInactiveException, otherwise a
                // plain Exception. Biometric failures carry the errors alone.
                if (model.loginType == LoginType.LOGIN_BY_PIN_CODE) {
                    Result.Failure(
                        exception = if (auth.extensions.containsKey("offlineHashInactive")) {
                            OfflineHashInactiveException()
                        } else {
                            Exception()
                        },
                        errors = auth.errors
                    )
                } else {
                    Result.Failure(errors = auth.errors)
                }
            }
        }
    }

    /**
     * Requests a password reset for the given email and forwards either the extensions or the
     * errors. No local state is touched.
     */
    override suspend fun resetPassword(email: String): Result<Unit> {
        val response = authorizationRemote.resetPassword(email = email)
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> Result.Success(data = Unit, extensions = auth.extensions)
            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Registers a PIN as an offline hash on the server. Only a successful response with a
     * non-blank hash updates the local preferences.
     */
    override suspend fun createUserPinCode(
        secretValue: String,
        deviceFingerprint: String
    ): Result<Unit> {
        val response = authorizationRemote.createOfflineHash(
            type = AuthorizationType.pin,
            secretValue = secretValue,
            clientIdentifierDeviceFingerprint = deviceFingerprint
        )
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                val payload = (auth.data as CreateOfflineHashMutation.Data).payload
                // If the server returns a null payload or a blank hash, the method still returns
                // Success but stores nothing and leaves the inactive flag unchanged.
                if (payload != null && !payload.hash.isNullOrBlank()) {
                    defaultPreference.setPinHash(payload.hash)
                    defaultPreference.setOfflineHashInactive(false)
                }
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Registers a biometric secret as an offline hash. On success the encrypted value and its
     * initialization vector from the model are stored alongside the hash.
     */
    override suspend fun createUserBiometric(model: CreateBiometricModel): Result<Unit> {
        val response = authorizationRemote.createOfflineHash(
            type = AuthorizationType.biometry,
            secretValue = model.biometricSecretValue,
            clientIdentifierDeviceFingerprint = model.deviceFingerprint
        )
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                val payload = (auth.data as CreateOfflineHashMutation.Data).payload
                // All four preference writes happen together, and only when a non-blank hash came
                // back. This keeps the hash, the encrypted value and the vector from being stored
                // without one another.
                if (payload != null && !payload.hash.isNullOrBlank()) {
                    defaultPreference.setBiometricHash(payload.hash)
                    defaultPreference.setEncryptedBiometricValue(model.encryptedBiometricValue)
                    defaultPreference.setInitializationVector(model.initializationVectorValue)
                    defaultPreference.setOfflineHashInactive(false)
                }
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Verifies a PIN against the server using the stored PIN authorization type. A failure is
     * mapped to an exception the same way as a failed PIN login.
     */
    override suspend fun checkUserPinCode(pinCode: String): Result<Unit> {
        val response = authorizationRemote.checkUserPinCode(
            type = defaultPreference.pinAuthorizationType(),
            pinCode = pinCode
        )
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                Result.Success(data = Unit, extensions = auth.extensions)
            }

            is ApiResult.Failure -> Result.Failure(
                exception = if (auth.extensions.containsKey("offlineHashInactive")) {
                    OfflineHashInactiveException()
                } else {
                    Exception()
                },
                errors = auth.errors
            )
        }
    }

    /**
     * Requests a recovery code. Every field of the answer is read from the payload.
     */
    override suspend fun generatePasswordRecoveryCode(model: PasswordRecoveryModel): Result<GenerateConfirmationCodeAnswerModel> {
        val response = authorizationRemote.generatePasswordRecoveryCode(
            form = passwordRemoteMapper.map(model)
        )
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                // The cast assumes a Success carries
                // GenerateUserPasswordRecoveryPincodeMutation.Data. A null payload yields success
                // = false, with sendTo and retryAfter null.
                val payload = (auth.data as GenerateUserPasswordRecoveryPincodeMutation.Data).payload
                Result.Success(
                    data = GenerateConfirmationCodeAnswerModel(
                        success = payload?.success ?: false,
                        sendTo = payload?.sendTo,
                        retryAfter = payload?.remainingSeconds
                    ),
                    extensions = auth.extensions
                )
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }

    /**
     * Logs out on the server and returns the payload's success flag. Tokens and the stored user
     * are not cleared by this method.
     */
    override suspend fun logOutUser(): Result<Boolean> {
        val response = authorizationRemote.logOutUser()
        return when (val auth = ApiResponseMapper.mapResponse(
            response = response,
            payload = response.data?.payload
        )) {
            is ApiResult.Success -> {
                // The flag is read straight from the raw response rather than from the mapped
                // data. A null payload gives false even though the Result is a Success.
                val payload = response.data?.payload
                Result.Success(
                    data = payload?.success ?: false,
                    extensions = auth.extensions
                )
            }

            is ApiResult.Failure -> Result.Failure(errors = auth.errors)
        }
    }
}
