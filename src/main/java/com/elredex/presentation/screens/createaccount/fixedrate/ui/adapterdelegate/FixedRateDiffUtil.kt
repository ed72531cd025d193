/*
 * Two rows are the same item when their fixedRateId matches. A row counts as unchanged only when
 * all fields are equal, so a flipped isFixedRateSelected rebinds that row.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel

class FixedRateDiffUtil : DiffUtil.ItemCallback<FixedRateUiModel>() {
    override fun areItemsTheSame(oldItem: FixedRateUiModel, newItem: FixedRateUiModel) =
        oldItem.fixedRateId == newItem.fixedRateId

    override fun areContentsTheSame(oldItem: FixedRateUiModel, newItem: FixedRateUiModel) = oldItem == newItem
}
