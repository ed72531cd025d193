/*
 * Builds an adapter delegate that shows each CurrencyUiModel as a row with its currency text and a
 * check mark, and reports taps through onCurrencyClicked.
 */
package com.elredex.presentation.screens.createaccount.currency.ui.adapterdelegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel
import com.elredex.databinding.CurrencyItemBinding

fun currencyAdapterDelegate(
    onCurrencyClicked: (CurrencyUiModel) -> Unit = {}
) = adapterDelegateViewBinding<CurrencyUiModel, CurrencyUiModel, CurrencyItemBinding>(
    { inflater, parent -> CurrencyItemBinding.inflate(inflater, parent, false) }
) {
    bind {
        binding.tvCurrencyName.text = item.currency
        // INVISIBLE, not GONE, keeps the check mark's space, so unselected rows keep the same
        // layout.
        binding.ivCheck.visibility = if (item.isCurrencySelected) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener {
            onCurrencyClicked(item)
        }
    }
}
