package app.repository

import app.graphql.ConfigRequest
import com.apollographql.apollo3.api.ApolloResponse

/**
 * Where the app config comes from.
 */
interface MobileConfigSource {
    suspend fun fetchConfig(): ApolloResponse<ConfigRequest.Data>
}
