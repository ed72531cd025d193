/*
 * Builds an adapter delegate that renders each FixedRateUiModel into an inflated
 * CurrencyItemBinding row, showing its rate value and a check mark when it is selected, and passes
 * the tapped item to the callback.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui.adapterdelegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel
import com.elredex.databinding.CurrencyItemBinding

fun fixedRateAdapterDelegate(
    onFixedRateClicked: (item: FixedRateUiModel) -> Unit = {},
) =
    adapterDelegateViewBinding<FixedRateUiModel, FixedRateUiModel, CurrencyItemBinding>(
        { layoutInflater, root -> CurrencyItemBinding.inflate(layoutInflater, root, false) }) {
        bind {
            binding.tvFixedRateValue.text = item.fixedRateValue
            // INVISIBLE rather than GONE keeps the check mark's space reserved, so the row layout
            // does not shift when selection changes.
            binding.ivCheck.visibility = if (item.isFixedRateSelected) View.VISIBLE else View.INVISIBLE

            binding.root.setOnClickListener {
                onFixedRateClicked(item)
            }
        }

    }
