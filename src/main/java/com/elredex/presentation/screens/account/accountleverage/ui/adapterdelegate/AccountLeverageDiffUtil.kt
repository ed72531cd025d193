/*
 * Tells the leverage list's adapter that rows with the same leverageId are one item, and that such
 * a row is redrawn when any field of the data class differs.
 */
package com.elredex.presentation.screens.account.accountleverage.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel

class AccountLeverageDiffUtil : DiffUtil.ItemCallback<AccountLeverageUiModel>() {
    override fun areItemsTheSame(oldItem: AccountLeverageUiModel, newItem: AccountLeverageUiModel) =
        oldItem.leverageId == newItem.leverageId

    override fun areContentsTheSame(oldItem: AccountLeverageUiModel, newItem: AccountLeverageUiModel) = oldItem == newItem
}
