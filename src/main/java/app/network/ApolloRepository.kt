/*
 * Maps each AuthorizationRemote call onto a single Apollo GraphQL mutation, runs it with execute()
 * and returns the Apollo response to the caller. Every method builds its mutation from the
 * arguments, sometimes renaming or reordering them, and suspends until the request completes. The
 * injected client is the only shared state, and the methods need no call order.
 */
package app.network

import app.network.request.AuthorizationType
import app.graphql.types.PasswordRecoveryRequest
import app.network.request.Platform
import app.network.request.RegistrationRequest
import app.network.request.SocialProvider
import app.graphql.ChangePasswordMutation
import app.graphql.CheckPinCodeMutation
import com.elredex.CreateOfflineHashMutation
import app.graphql.GeneratePasswordRecoveryMutation
import app.graphql.InactivatePinOrBiometricMutation
import app.graphql.LogOutMutation
import app.graphql.RegistrationMutation
import app.graphql.ResetPasswordMutation
import app.graphql.inputs.SignInMutation
import app.graphql.SignInOfflineHashMutation
import app.graphql.inputs.SignInSocialNetworkMutation
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional

/**
 * Wrapper for requests to server with the Apollo GraphQL library
 * @property apolloClient is instance of [ApolloClient]
 */
class ApolloRepository(private val apolloClient: ApolloClient) : AuthorizationRemote {

    /**
     * The login goes out as usernameOrEmail, and the platform is fixed to mobile instead of being
     * taken from the caller.
     */
    override suspend fun requestWithCredentials(
        login: String,
        password: String,
        deviceId: String,
    ) = apolloClient.mutation(
        SignInMutation(
            usernameOrEmail = login,
            password = password,
            platform = Platform.mobile,
            deviceId = deviceId,
        ),
    ).execute()

    /**
     * The registration request is passed through unchanged as the mutation payload.
     */
    override suspend fun submitPayload(
        request: RegistrationRequest,
    ) = apolloClient.mutation(RegistrationMutation(payload = request)).execute()

    /**
     * Runs the social-network sign-in mutation with a fixed mobile platform. Only filter can be
     * omitted, because after and before are always wrapped as present whatever they hold.
     */
    override suspend fun queryFiltered(
        filter: String,
        socialProvider: SocialProvider,
        after: String,
        before: String,
        query: String,
    ) = apolloClient.mutation(
        SignInSocialNetworkMutation(
            // An empty filter is sent as absent
            filter = if (filter.isEmpty()) Optional.Absent else Optional.Present(filter),
            socialProvider = socialProvider,
            platform = Platform.mobile,
            after = Optional.Present(after),
            before = Optional.Present(before),
            query = query,
        ),
    ).execute()

    override suspend fun fetchById(
        id: String,
    ) = apolloClient.mutation(ResetPasswordMutation(id = id)).execute()

    /**
     * Uses the same request type as uploadItem but sends the mutation that generates a recovery,
     * not the one that changes the password.
     */
    override suspend fun loadItem(
        request: PasswordRecoveryRequest,
    ) = apolloClient.mutation(GeneratePasswordRecoveryMutation(request = request)).execute()

    /**
     * The arguments cross over: first becomes secret and second becomes code, so swapping them at
     * a call site changes the meaning.
     */
    override suspend fun fetchPair(
        first: String,
        second: String,
    ) = apolloClient.mutation(
        CheckPinCodeMutation(code = second, secret = first),
    ).execute()

    override suspend fun uploadItem(
        request: PasswordRecoveryRequest,
    ) = apolloClient.mutation(ChangePasswordMutation(request = request)).execute()

    /**
     * Positional mapping is first to packageId, second to deviceId and third to offlineHash.
     */
    override suspend fun searchItems(
        first: String,
        second: String,
        third: String,
    ) = apolloClient.mutation(
        SignInOfflineHashMutation(
            deviceId = second,
            offlineHash = third,
            packageId = first,
        ),
    ).execute()

    /**
     * first is sent as packageId and second as deviceId, together with the caller's authorization
     * type.
     */
    override suspend fun updateRecord(
        authorizationType: AuthorizationType,
        first: String,
        second: String,
    ) = apolloClient.mutation(
        CreateOfflineHashMutation(
            authorizationType = authorizationType,
            deviceId = second,
            packageId = first,
        ),
    ).execute()

    /**
     * The id argument is sent as the deviceId whose PIN or biometric entry is made inactive.
     */
    override suspend fun deleteRecord(
        authorizationType: AuthorizationType,
        id: String,
    ) = apolloClient.mutation(
        InactivatePinOrBiometricMutation(
            authorizationType = authorizationType,
            deviceId = id,
        ),
    ).execute()

    /**
     * Takes no arguments and sends the logout mutation.
     */
    override suspend fun fetchAll() = apolloClient.mutation(LogOutMutation()).execute()
}
