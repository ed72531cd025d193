/*
 * Immutable snapshot the country picker renders: toolbar title, search hint, the countries to list
 * and a loading flag, all defaulting to empty.
 */
package com.elredex.presentation.screens.selectcountrypage.mvi

import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.mvi.State

data class SelectCountryPageState(
    val toolbarTitle: String = "",
    val searchLabel: String = "",
    val listOfCountries: List<CountryModel> = emptyList(),
    val isLoading: Boolean = false,
) : State
