/*
 * Matches currency rows by id and counts a row as changed when any field differs. Toggling
 * isCurrencySelected therefore rebinds only the rows whose flag flipped.
 */
package com.elredex.presentation.screens.createaccount.currency.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel

class CurrencyDiffUtil : DiffUtil.ItemCallback<CurrencyUiModel>() {
    override fun areItemsTheSame(oldItem: CurrencyUiModel, newItem: CurrencyUiModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CurrencyUiModel, newItem: CurrencyUiModel) = oldItem == newItem
}
