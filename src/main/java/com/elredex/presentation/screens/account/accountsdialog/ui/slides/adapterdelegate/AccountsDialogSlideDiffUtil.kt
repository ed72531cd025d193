/*
 * Lets a recycler list diff account rows: rows match by id, and a matched row counts as changed
 * when any field differs, because data class equality compares all of them.
 */
package com.elredex.presentation.screens.account.accountsdialog.ui.slides.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel

class AccountsDialogSlideDiffUtil : DiffUtil.ItemCallback<AccountDataUiModel>() {
    override fun areItemsTheSame(oldItem: AccountDataUiModel, newItem: AccountDataUiModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AccountDataUiModel, newItem: AccountDataUiModel) = oldItem == newItem
}
