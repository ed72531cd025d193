/*
 * Tells a RecyclerView list differ how to compare languages.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.domain.model.language.LanguageModel

class ChangeLanguagePageDiffUtil : DiffUtil.ItemCallback<LanguageModel>() {
    /**
     * Entries are matched by languageCode alone, so an entry whose other fields change counts as
     * the same row and is rebound, not removed and re-inserted.
     */
    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean =
        oldItem.languageCode == newItem.languageCode

    /**
     * Relies on LanguageModel's equals.
     */
    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean = oldItem == newItem
}
