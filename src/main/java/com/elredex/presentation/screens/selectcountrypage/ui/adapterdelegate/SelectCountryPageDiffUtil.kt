/*
 * Lets the list adapter diff country lists: the code identifies a row, and data-class equality
 * decides whether that row must be redrawn.
 */
package com.elredex.presentation.screens.selectcountrypage.ui.adapterdelegate

import androidx.recyclerview.widget.DiffUtil
import com.elredex.domain.model.country.CountryModel

class SelectCountryPageDiffUtil : DiffUtil.ItemCallback<CountryModel>() {
    override fun areItemsTheSame(oldItem: CountryModel, newItem: CountryModel): Boolean = oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: CountryModel, newItem: CountryModel): Boolean = oldItem == newItem
}
