/*
 * Sends the tax identification number to the server in a GraphQL mutation and maps the reply to
 * Result; the mutation's payload field decides success. Exceptions thrown by execute are not
 * caught here, so they reach the caller.
 */
package repository

import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.apollographql.apollo3.ApolloClient
import com.elredex.domain.model.base.Result
import graphql.SetTinMutation

class ProfileRepositoryImpl(private val apolloClient: ApolloClient) : ProfileRepository {

    // A rejected number comes back under the "tin" key.
    override suspend fun setTin(tin: String): Result<Unit> {
        val response = apolloClient.mutation(SetTinMutation(tin)).execute()
        return when (val result = ApiResponseMapper.mapResponse(response, response.data?.payload)) {
            is ApiResult.Success -> Result.Success(data = Unit, extensions = result.extensions)
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    }
}
