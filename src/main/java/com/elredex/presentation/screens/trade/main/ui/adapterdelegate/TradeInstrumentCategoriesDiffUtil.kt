/*
 * Tells RecyclerView's differ how category rows relate: rows are matched by categoryId and
 * compared by full equality. When a matched row differs only in isSelected, a small payload with
 * the new active flag lets the row be updated in place. Any other change returns null, and the row
 * is bound in full.
 */
package com.elredex.presentation.screens.trade.main.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.trade.main.ui.model.ChangeTradeInstrumentCategoryItemPayload
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel

class TradeInstrumentCategoriesDiffUtil : DiffUtil.ItemCallback<TradeInstrumentCategoryUiModel>() {
    override fun areItemsTheSame(oldItem: TradeInstrumentCategoryUiModel, newItem: TradeInstrumentCategoryUiModel) =
        oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: TradeInstrumentCategoryUiModel, newItem: TradeInstrumentCategoryUiModel) =
        oldItem == newItem

    // Only the selection changed: the row is recoloured without a full bind.
    override fun getChangePayload(oldItem: TradeInstrumentCategoryUiModel, newItem: TradeInstrumentCategoryUiModel): Any? =
        if (oldItem.copy(isSelected = newItem.isSelected) == newItem) {
            // isCategoryActive is read from isSelected, so this carries the new selection.
            ChangeTradeInstrumentCategoryItemPayload.CategoryActivityChanged(newItem.isCategoryActive)
        } else {
            null
        }
}
