package app.graphql.api

import com.apollographql.apollo3.api.Adapter

/**
 * The Apollo adapter contract under the name the response adapters use.
 */
typealias GraphQlAdapter<T> = Adapter<T>
