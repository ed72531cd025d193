/*
 * Matches leverage rows by leverageId and treats a row as changed when any field differs. Only
 * rows whose selection flipped are rebound.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel

class LeverageDiffUtil : DiffUtil.ItemCallback<LeverageUiModel>() {
    override fun areItemsTheSame(oldItem: LeverageUiModel, newItem: LeverageUiModel) = oldItem.leverageId == newItem.leverageId

    override fun areContentsTheSame(oldItem: LeverageUiModel, newItem: LeverageUiModel) = oldItem == newItem
}
