/*
 * Builds a list adapter delegate that draws an instrument category item with its name, a selected
 * state and an optional favourite icon, and reports the category id when the name is clicked. A
 * bind either refreshes everything or, for an activity-change payload, only the selected state, so
 * toggling a category leaves text and icon untouched.
 */
package com.elredex.presentation.screens.trade.main.ui.adapterdelegate

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.trade.main.ui.model.ChangeTradeInstrumentCategoryItemPayload
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel
import com.elredex.databinding.ItemOfTradeInstrumentCategoryBinding
import app.ui.listener.setOnSingleClickListener
import fadhil.hakim.trading.R

fun tradeInstrumentCategoriesAdapterDelegate(
    onInstrumentCategoryClicked: (Int) -> Unit = {}
) = adapterDelegateViewBinding<
        TradeInstrumentCategoryUiModel, TradeInstrumentCategoryUiModel,
        ItemOfTradeInstrumentCategoryBinding
        >(
    { inflater, container ->
        ItemOfTradeInstrumentCategoryBinding
            .inflate(inflater, container, false)
    },
    on = { item, _, _ -> item is TradeInstrumentCategoryUiModel }
) {

    // Only the last payload counts: with payloads [other, CategoryActivityChanged(true)] just the
    // activity is redrawn, while an empty list or any other last payload rebinds the whole item.
    bind { payloads ->
        when (val payload = payloads.lastOrNull() as? ChangeTradeInstrumentCategoryItemPayload) {
            is ChangeTradeInstrumentCategoryItemPayload.CategoryActivityChanged -> {
                binding.renderCategoryActivity(payload.isCategoryActive)
            }

            else -> {
                binding.tvTradeInstrumentCategoryName.text = item.categoryName
                binding.renderCategoryActivity(item.isCategoryActive)
                binding.renderCategoryIcon(item.isFavouriteCategory)
            }
        }

        binding.apply {
            // The listener is set again on every bind, partial ones included, so a click reports
            // the categoryId of the item now bound to this recycled view.
            tvTradeInstrumentCategoryName.setOnSingleClickListener {
                onInstrumentCategoryClicked.invoke(item.categoryId)
            }
        }
    }
}

private fun ItemOfTradeInstrumentCategoryBinding.renderCategoryActivity(isActive: Boolean) {
    tvTradeInstrumentCategoryName.isSelected = isActive
    container.isEnabled = isActive
}

private fun ItemOfTradeInstrumentCategoryBinding.renderCategoryIcon(isFavourite: Boolean) {
    val drawable =
        if (isFavourite) ContextCompat.getDrawable(
            tvTradeInstrumentCategoryName.context,
            R.drawable.ic_favorite_icon
        ) else null

    // Passing null for a non-favourite clears an icon left behind on a recycled view; the icon
    // sits to the right of the text.
    tvTradeInstrumentCategoryName.setCompoundDrawablesWithIntrinsicBounds(
        null, null, drawable, null
    )
}
