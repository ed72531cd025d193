/*
 * Builds the adapter delegate for importance rows in the same way as the currency delegate. A full
 * bind sets the volatility indicator, label, colors and click listener, and a selection-change
 * payload only recolors through handleItemSelectedState. Clicks send the item's integer volatility
 * to the callback, not its label.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate

import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.markets.filterdialog.ui.model.ChangeEconomicCalendarDialogItemPayload
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarImportanceUiModel
import com.elredex.databinding.EconomicCalendarImportanceBinding

internal fun economicCalendarImportanceEventsAdapterDelegate(
    onItemVolatilityClicked: (Int) -> Unit = {}
) =
    adapterDelegateViewBinding<
            EconomicCalendarImportanceUiModel, EconomicCalendarImportanceUiModel,
            EconomicCalendarImportanceBinding>({ layoutInflater, root ->
        EconomicCalendarImportanceBinding.inflate(layoutInflater, root, false)
    }) {

        // A last OnItemSelectedChanged payload (the newest state) only updates colors. Anything
        // else, including no payload, does a full bind.
        bind { listOfPayloads ->
            when (val payload = listOfPayloads.lastOrNull() as? ChangeEconomicCalendarDialogItemPayload) {

                is ChangeEconomicCalendarDialogItemPayload.OnItemSelectedChanged -> {
                    binding.handleItemSelectedState(
                        payload.tabBackgroundColorId,
                        payload.tabLabelColorId
                    )
                }

                else -> {
                    val currencyData = item

                    // The same volatility value drives the indicator and is the value that a click
                    // reports.
                    binding.progressIndicator.setVolatility(currencyData.volatility)
                    binding.tvImportanceLabel.text = currencyData.importanceLabel
                    binding.handleItemSelectedState(
                        currencyData.tabBackgroundColorId,
                        currencyData.tabLabelColorId
                    )
                    // The listener is replaced on every full bind, so a recycled row only ever
                    // reports the volatility of the item bound at click time.
                    binding.root.setOnClickListener { onItemVolatilityClicked(item.volatility) }
                }
            }
        }
    }

/**
 * Applies the background tint and the label text color from resource ids.
 */
private fun EconomicCalendarImportanceBinding.handleItemSelectedState(
    tabBackgroundColorId: Int,
    tabLabelColorId: Int
) {
    background.backgroundTintList = ContextCompat.getColorStateList(
        background.context,
        tabBackgroundColorId
    )

    tvImportanceLabel.setTextColor(
        ContextCompat.getColorStateList(
            tvImportanceLabel.context,
            tabLabelColorId
        )
    )
}
