/*
 * Declares the server calls for sign-in, registration, password recovery, PIN or biometric offline
 * hashes and logout, each returning Apollo's response for its mutation. An implementation supplies
 * only the abstract functions; the default functions rename and reorder their arguments onto them,
 * so changing an abstract signature means checking each default that calls it.
 */
package app.network

import app.graphql.ChangePasswordMutation
import app.graphql.CheckPinCodeMutation
import app.graphql.InactivatePinOrBiometricMutation
import app.graphql.LogOutMutation
import app.graphql.ResetPasswordMutation
import app.graphql.types.PasswordRecoveryRequest
import app.network.request.AuthorizationType
import app.network.request.RegistrationRequest
import app.network.request.SocialProvider
import com.apollographql.apollo3.api.ApolloResponse
import com.elredex.CreateOfflineHashMutation
import com.elredex.GenerateUserPasswordRecoveryPincodeMutation
import com.elredex.RegistrationTraderMutation
import com.elredex.SignInSocialNetworkUserMutation
import com.elredex.SignInUserByOfflineHashMutation
import com.elredex.SigninUserMutation

/**
 * The authorization calls to the server. The named functions are what the repository calls; each
 * one hands its arguments, in the order the request wants them, to the call that sends it.
 */
interface AuthorizationRemote {
    /**
     * login receives the e-mail from signInByEmailAndPassword; deviceId receives the device
     * fingerprint.
     */
    suspend fun requestWithCredentials(login: String, password: String, deviceId: String): ApolloResponse<SigninUserMutation.Data>

    suspend fun submitPayload(request: RegistrationRequest): ApolloResponse<RegistrationTraderMutation.Data>

    /**
     * All five strings are non-null: signInBySocialNetwork turns each null into "", so a Facebook
     * sign-in passes after = "" for the missing Google token.
     */
    suspend fun queryFiltered(
        filter: String,
        socialProvider: SocialProvider,
        after: String,
        before: String,
        query: String,
    ): ApolloResponse<SignInSocialNetworkUserMutation.Data>

    /**
     * id receives the e-mail given to resetPassword.
     */
    suspend fun fetchById(id: String): ApolloResponse<ResetPasswordMutation.Data>

    /**
     * loadItem and uploadItem take the same PasswordRecoveryRequest; this one answers with the
     * recovery code mutation, uploadItem with the password change.
     */
    suspend fun loadItem(request: PasswordRecoveryRequest): ApolloResponse<GenerateUserPasswordRecoveryPincodeMutation.Data>

    /**
     * first is the stored PIN hash and second the PIN, as checkUserPinCode passes them.
     */
    suspend fun fetchPair(first: String, second: String): ApolloResponse<CheckPinCodeMutation.Data>

    suspend fun uploadItem(request: PasswordRecoveryRequest): ApolloResponse<ChangePasswordMutation.Data>

    /**
     * Gets the secret, the device fingerprint and the stored hash, in that order, matching
     * SignInOfflineHashMutation's packageId, deviceId and offlineHash.
     */
    suspend fun searchItems(first: String, second: String, third: String): ApolloResponse<SignInUserByOfflineHashMutation.Data>

    /**
     * authorizationType is pin or biometry; first is the secret and second the device fingerprint,
     * as createOfflineHash passes them.
     */
    suspend fun updateRecord(
        authorizationType: AuthorizationType,
        first: String,
        second: String,
    ): ApolloResponse<CreateOfflineHashMutation.Data>

    /**
     * id receives inactivatePinOrBiometric's secretValue.
     */
    suspend fun deleteRecord(authorizationType: AuthorizationType, id: String): ApolloResponse<InactivatePinOrBiometricMutation.Data>

    /**
     * Takes no arguments; logOutUser only forwards to it.
     */
    suspend fun fetchAll(): ApolloResponse<LogOutMutation.Data>

    suspend fun signInByEmailAndPassword(email: String, password: String, clientIdentifierDeviceFingerprint: String) =
        requestWithCredentials(login = email, password = password, deviceId = clientIdentifierDeviceFingerprint)

    suspend fun registerUser(registrationRequest: RegistrationRequest) = submitPayload(registrationRequest)

    /**
     * Empty e-mail is left out; missing tokens go out empty.
     */
    suspend fun signInBySocialNetwork(
        email: String?,
        provider: SocialProvider,
        googleIdToken: String?,
        facebookAccessToken: String?,
        clientIdentifier: String?,
    ) = queryFiltered(
        filter = email.orEmpty(),
        socialProvider = provider,
        after = googleIdToken.orEmpty(),
        before = facebookAccessToken.orEmpty(),
        query = clientIdentifier.orEmpty(),
    )

    suspend fun resetPassword(email: String) = fetchById(email)

    suspend fun generatePasswordRecoveryCode(form: PasswordRecoveryRequest) = loadItem(form)

    /** type is the stored offline hash of the PIN. */
    suspend fun checkUserPinCode(type: String, pinCode: String) = fetchPair(first = type, second = pinCode)

    suspend fun changeUserPassword(form: PasswordRecoveryRequest) = uploadItem(form)

    /** type is the stored offline hash; the secret is the PIN or the decrypted biometric secret. */
    suspend fun loginByPinOrBiometric(type: String, secretValue: String, clientIdentifierDeviceFingerprint: String) =
        searchItems(first = secretValue, second = clientIdentifierDeviceFingerprint, third = type)

    suspend fun createOfflineHash(type: AuthorizationType, secretValue: String, clientIdentifierDeviceFingerprint: String) =
        updateRecord(authorizationType = type, first = secretValue, second = clientIdentifierDeviceFingerprint)

    /** secretValue is the device fingerprint the hash was created on. */
    suspend fun inactivatePinOrBiometric(type: AuthorizationType, secretValue: String) =
        deleteRecord(authorizationType = type, id = secretValue)

    suspend fun logOutUser() = fetchAll()
}
