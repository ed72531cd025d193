package app.graphql

/** Cursor pagination state of a connection. */
data class PageInfo(
    val endCursor: String?,
    val startCursor: String?,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
)
