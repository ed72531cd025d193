/*
 * Links and unlinks Google or Facebook sign-in on the user's account through two GraphQL
 * mutations. Each result goes through ApiResponseMapper. On success, the Boolean is the payload's
 * success flag, and a missing payload or flag reads as false. The private extension maps the app's
 * SocialNetworkType onto the server's provider enum.
 */
package repository

import app.graphql.UnlinkSocialNetworkMutation
import app.graphql.inputs.TokenInput
import app.network.request.SocialProvider
import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.base.Result
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import graphql.LinkSocialNetworkMutation

class SocialNetworkRepositoryImpl(private val apolloClient: ApolloClient) : SocialNetworkRepository {

    override suspend fun linkSocialNetwork(
        provider: SocialNetworkType,
        googleCode: String?,
        facebookAccessToken: String?,
    ): Result<Boolean> {
        // presentIfNotNull leaves a null argument out of the request, so a call such as (GOOGLE,
        // "abc", null) sends only the code and no accessToken field.
        val response = apolloClient.mutation(
            LinkSocialNetworkMutation(
                TokenInput(
                    provider = provider.toSocialProvider(),
                    code = Optional.presentIfNotNull(googleCode),
                    accessToken = Optional.presentIfNotNull(facebookAccessToken),
                )
            )
        ).execute()
        val payload = response.data?.payload
        return when (val result = ApiResponseMapper.mapResponse(response, payload)) {
            is ApiResult.Success -> Result.Success(data = payload?.success == true, extensions = result.extensions)
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    }

    override suspend fun unlinkSocialNetwork(type: SocialNetworkType): Result<Boolean> {
        val response = apolloClient.mutation(UnlinkSocialNetworkMutation(type.toSocialProvider())).execute()
        val payload = response.data?.payload
        return when (val result = ApiResponseMapper.mapResponse(response, payload)) {
            is ApiResult.Success -> Result.Success(data = payload?.success == true, extensions = result.extensions)
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    }

    /**
     * The when covers both enum values with no else branch, so adding a network type will not
     * compile until it gets a provider here.
     */
    private fun SocialNetworkType.toSocialProvider() = when (this) {
        SocialNetworkType.GOOGLE -> SocialProvider.google_oauth2
        SocialNetworkType.FACEBOOK -> SocialProvider.facebook
    }
}
