/*
 * One category tab: categoryId identifies the row in diffs, and isCategoryActive mirrors
 * isSelected.
 */
package com.elredex.presentation.screens.trade.main.ui.model

data class TradeInstrumentCategoryUiModel(
    val categoryId: Int,
    val categoryName: String,
    val categoryPriority: Int,
    val isFavouriteCategory: Boolean,
    val isSelected: Boolean,
) {
    val isCategoryActive: Boolean get() = isSelected
}
