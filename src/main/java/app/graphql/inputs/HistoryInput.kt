package app.graphql.inputs

import com.apollographql.apollo3.api.Optional

/** Closed positions page of an account. */
data class HistoryInput(
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val datetimeFrom: Any,
    val accountId: String,
)
