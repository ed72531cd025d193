/*
 * Its only field, clientMutationId, defaults to Absent and then goes unsent.
 */
package app.graphql.types

import com.apollographql.apollo3.api.Optional

data class HistoryFilterRequest(
    val clientMutationId: Optional<String?> = Optional.Absent,
)
