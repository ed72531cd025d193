/*
 * Builds a list delegate that shows each language in a currency-item row, marks the selected one
 * with a check icon and reports taps through the callback, which does nothing by default.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.adapterdelegate

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.elredex.domain.model.language.LanguageModel
import com.elredex.databinding.CurrencyItemBinding

fun languageAdapterDelegate(
    onLanguageClicked: (LanguageModel) -> Unit = {},
) = adapterDelegateViewBinding<LanguageModel, LanguageModel, CurrencyItemBinding>(
    { inflater, parent -> CurrencyItemBinding.inflate(inflater, parent, false) }
) {
    bind {
        binding.tvCurrencyName.text = item.languageName
        // INVISIBLE keeps the icon's space reserved, so selected and unselected rows share one
        // layout.
        binding.ivCheck.visibility = if (item.isLanguageSelected) View.VISIBLE else View.INVISIBLE

        binding.root.setOnClickListener {
            onLanguageClicked(item)
        }
    }
}
