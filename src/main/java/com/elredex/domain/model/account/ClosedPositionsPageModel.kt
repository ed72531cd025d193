/*
 * One page of closed positions, plus the cursor and flag for requesting the next page.
 */
package com.elredex.domain.model.account

data class ClosedPositionsPageModel(
    val positions: List<ClosedPositionModel>,
    val endCursor: String?,
    val hasNextPage: Boolean
)
