/*
 * Tells the RecyclerView differ how instrument rows relate: rows are matched by
 * instrumentSystemName and compared by full equality. For a matched but changed row,
 * getChangePayload checks the icon URL first, then the price and daily-change fields, then the
 * favourite fields, and the first hit wins. A change outside those checks returns null, which
 * binds the row in full.
 */
package com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.trade.main.ui.model.ChangeTradeInstrumentsItemPayload
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel

class TradeInstrumentsDiffUtil : DiffUtil.ItemCallback<TradeInstrumentUiModel>() {
    override fun areItemsTheSame(oldItem: TradeInstrumentUiModel, newItem: TradeInstrumentUiModel) =
        oldItem.instrumentSystemName == newItem.instrumentSystemName

    override fun areContentsTheSame(oldItem: TradeInstrumentUiModel, newItem: TradeInstrumentUiModel) =
        oldItem == newItem

    /**
     * Example: a tick changes only instrumentPrice from 1.1 to 1.2. The icon check fails, so the
     * second branch returns OnInstrumentDateChanged with bid 1.2 and the unchanged favourite
     * fields.
     */
    override fun getChangePayload(oldItem: TradeInstrumentUiModel, newItem: TradeInstrumentUiModel): Any? = when {
        oldItem.instrumentIconUrl != newItem.instrumentIconUrl ->
            ChangeTradeInstrumentsItemPayload.OnInstrumentIconChanged(newItem.instrumentIconUrl)
        // Ticks and candles change price and daily change; the favourite state comes along.
        oldItem.instrumentBidValue != newItem.instrumentBidValue ||
            oldItem.instrumentDailyChangePercent != newItem.instrumentDailyChangePercent ||
            oldItem.needShowDailyChange != newItem.needShowDailyChange ||
            oldItem.instrumentDailyChangeColor != newItem.instrumentDailyChangeColor ->
            ChangeTradeInstrumentsItemPayload.OnInstrumentDateChanged(
                instrumentCurrentBid = newItem.instrumentBidValue,
                needShowDailyChange = newItem.needShowDailyChange,
                instrumentDailyChangePercent = newItem.instrumentDailyChangePercent,
                instrumentDailyChangeArrowIcon = newItem.instrumentDailyChangeArrowIcon,
                needShowDailyChangeArrow = newItem.needShowDailyChangeArrow,
                instrumentDailyChangeColor = newItem.instrumentDailyChangeColor,
                favoriteButtonLabel = newItem.favoriteButtonLabel,
                isFavoriteInstrument = newItem.isFavoriteInstrument,
            )
        // Reached only when the price and daily-change fields match, so a favourite toggle on its
        // own sends just the label and the flag.
        oldItem.isFavoriteInstrument != newItem.isFavoriteInstrument ||
            oldItem.favoriteButtonLabel != newItem.favoriteButtonLabel ->
            ChangeTradeInstrumentsItemPayload.OnFavoriteStateChanged(
                favoriteButtonLabel = newItem.favoriteButtonLabel,
                isFavoriteInstrument = newItem.isFavoriteInstrument,
            )
        else -> null
    }
}
