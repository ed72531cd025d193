/*
 * Pairs a client with one query; execute builds a call from the client and suspends until the
 * typed response arrives.
 */
package app.graphql.apollo

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Query

/**
 * Runs one query on the given client.
 */
class ApolloCall<D : Query.Data>(
    private val apolloClient: ApolloClient,
    private val query: Query<D>,
) {
    suspend fun execute(): ApolloResponse<D> = apolloClient.query(query).execute()
}
