/*
 * Declares two suspending requests whose results come back untyped, as Any?.
 */
package app.graphql.client

interface GraphQlClient {
    suspend fun queryWithVariables(query: String, variables: ArrayList<Any?>): Any?

    suspend fun fetchPage(first: Int, after: String, search: String?, filter: String?): Any?
}
