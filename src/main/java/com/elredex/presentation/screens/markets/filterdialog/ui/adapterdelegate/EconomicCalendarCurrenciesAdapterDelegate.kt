/*
 * Builds a RecyclerView adapter delegate that shows one currency chip per
 * EconomicCalendarCurrenciesUiModel, inflating its view binding without attaching it to the
 * parent. A full bind sets the flag, label, colors and click listener, while a selection-change
 * payload only recolors. Both paths use handleItemSelectedState, so the row gets the same colors
 * either way. Clicks pass the item's currency string to the caller's callback, which does nothing
 * by default.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate

import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.markets.filterdialog.ui.model.ChangeEconomicCalendarDialogItemPayload
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarCurrenciesUiModel
import com.elredex.databinding.EconomicCalendarCurrenciesBinding
import fadhil.hakim.trading.R

internal fun economicCalendarCurrenciesEventsAdapterDelegate(
    onItemCurrencyClicked: (String) -> Unit = {}
) =
    adapterDelegateViewBinding<
            EconomicCalendarCurrenciesUiModel, EconomicCalendarCurrenciesUiModel,
            EconomicCalendarCurrenciesBinding>( { layoutInflater, root ->
        EconomicCalendarCurrenciesBinding.inflate(layoutInflater, root, false)
    }) {

        // Only the last payload, the newest state, is inspected. An OnItemSelectedChanged payload
        // recolors the row and keeps the icon, text and click listener from the last full bind. An
        // empty list or any other payload rebinds everything.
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

                    // Visibility is set on both branches because rows are recycled, so a view
                    // hidden for an earlier item with an empty icon has to be shown again.
                    if (currencyData.countryIcon.isEmpty()) binding.ivCountryIcon.visibility = View.GONE
                    else {
                        binding.ivCountryIcon.visibility = View.VISIBLE
                        // Coil shows the placeholder flag while the image is loading.
                        binding.ivCountryIcon.load(currencyData.countryIcon) {
                            placeholder(R.drawable.ic_default_flag)
                        }
                    }


                    binding.handleItemSelectedState(
                        currencyData.tabBackgroundColorId,
                        currencyData.tabLabelColorId
                    )
                    binding.tvCurrency.text = currencyData.currency
                    // The lambda reads item when the click happens, so it reports the currency of
                    // whatever item is bound to this row at that time.
                    binding.root.setOnClickListener { onItemCurrencyClicked(item.currency) }
                }
            }
        }
    }

/**
 * Both ids are resolved with getColorStateList, so each must name a color or color-state-list
 * resource.
 */
private fun EconomicCalendarCurrenciesBinding.handleItemSelectedState(
    tabBackgroundColorId: Int, tabLabelColorId: Int
) {
    background.backgroundTintList = ContextCompat.getColorStateList(
        background.context, tabBackgroundColorId
    )

    tvCurrency.setTextColor(
        ContextCompat.getColorStateList(
            tvCurrency.context, tabLabelColorId
        )
    )
}
