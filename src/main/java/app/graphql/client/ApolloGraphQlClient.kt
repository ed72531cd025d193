/*
 * Implements GraphQlClient by wrapping ApolloClient calls. Each method builds a query object and
 * runs it through ApolloCall.execute, returning its untyped result.
 */
package app.graphql.client

import app.graphql.PageQuery
import app.graphql.VariablesQuery
import app.network.graphql.GraphQlOptional
import app.graphql.apollo.ApolloCall
import com.apollographql.apollo3.ApolloClient

class ApolloGraphQlClient(
    private val apolloClient: ApolloClient
) : GraphQlClient {
    /**
     * The raw query text and variables list are passed unchanged into VariablesQuery.
     */
    override suspend fun queryWithVariables(query: String, variables: ArrayList<Any?>): Any? {
        return ApolloCall(apolloClient, VariablesQuery(variables = variables, query = query)).execute()
    }

    override suspend fun fetchPage(first: Int, after: String, search: String?, filter: String?): Any? {
        // first is always sent as Present. A blank after, such as "" or "  ", becomes Absent, so
        // no cursor value is supplied. search and filter are passed as plain nullables.
        return ApolloCall(
            apolloClient,
            PageQuery(
                first = GraphQlOptional.Present(first),
                after = if (after.isBlank()) GraphQlOptional.Absent else GraphQlOptional.Present(after),
                search = search,
                filter = filter,
            )
        ).execute()
    }
}
