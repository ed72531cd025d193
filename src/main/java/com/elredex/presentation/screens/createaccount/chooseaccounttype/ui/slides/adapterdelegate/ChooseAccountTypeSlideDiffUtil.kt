/*
 * Lets DiffUtil treat two cards as the same row when their accountTypeId matches. It redraws that
 * row when any field differs, because contents are compared with data-class equality.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.slides.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel

class ChooseAccountTypeSlideDiffUtil : DiffUtil.ItemCallback<ChooseAccountTypeDataUiModel>() {
    override fun areItemsTheSame(oldItem: ChooseAccountTypeDataUiModel, newItem: ChooseAccountTypeDataUiModel) =
        oldItem.accountTypeId == newItem.accountTypeId

    override fun areContentsTheSame(oldItem: ChooseAccountTypeDataUiModel, newItem: ChooseAccountTypeDataUiModel) =
        oldItem == newItem
}
