/*
 * Partial-update payload for a category row, carrying only whether it is now the active one.
 */
package com.elredex.presentation.screens.trade.main.ui.model

sealed class ChangeTradeInstrumentCategoryItemPayload {
    data class CategoryActivityChanged(val isCategoryActive: Boolean) : ChangeTradeInstrumentCategoryItemPayload()
}
