package app.graphql.inputs

import com.apollographql.apollo3.api.Optional

/** Economic calendar page filter. */
data class HistoryFilter(
    val datetimeFrom: Any,
    val first: Int,
    val after: String,
    val volatility: Optional<List<Int>?> = Optional.Absent,
    val currency: Optional<List<String>?> = Optional.Absent,
)
