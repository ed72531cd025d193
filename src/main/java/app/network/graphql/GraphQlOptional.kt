package app.network.graphql

import com.apollographql.apollo3.api.Optional

/**
 * Builds Apollo optional input values: Present is sent (null included), Absent leaves the field out.
 */
object GraphQlOptional {
    fun <V> Present(value: V): Optional<V> = Optional.Present(value)
    fun <V> GraphQlPresent(value: V): Optional<V> = Optional.Present(value)
    val Absent: Optional<Nothing> = Optional.Absent
    val GraphQlAbsent: Optional<Nothing> = Optional.Absent
}
