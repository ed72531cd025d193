/*
 * Asks the server for a web page address and its cookies for a given endpoint, then builds a
 * SpaPageModel from them. Any exception thrown while querying or building the model becomes a
 * Failure.
 */
package repository

import android.net.Uri
import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaPageModel
import graphql.SpaQuery

class SpaRepositoryImpl(private val apolloClient: ApolloClient) : SpaRepository {

    override suspend fun getSpaPage(endpoint: String, accountId: String): Result<SpaPageModel> = try {
        // An empty accountId is sent as an absent argument rather than as "", so the server gets
        // no account at all.
        val response = apolloClient.query(
            SpaQuery(
                endpoint = endpoint,
                accountId = if (accountId.isEmpty()) Optional.Absent else Optional.Present(accountId),
            )
        ).execute()
        val spa = response.data?.spa
        when (val result = ApiResponseMapper.mapResponse(response, spa)) {
            is ApiResult.Success -> {
                val uri = Uri.parse(spa!!.url)
                Result.Success(
                    data = SpaPageModel(
                        url = spa.url,
                        baseUrl = "${uri.scheme}://${uri.authority}",
                        cookies = spa.cookies.map { "${it.name}=${it.value}" },
                    ),
                    extensions = result.extensions,
                )
            }
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }
}
