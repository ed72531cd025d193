/*
 * Marks an instrument category as the favorites one or an ordinary one.
 */
package com.elredex.domain.model.instruments

enum class TradingCategoryType {
    FAVORITE,
    DEFAULT,
}
