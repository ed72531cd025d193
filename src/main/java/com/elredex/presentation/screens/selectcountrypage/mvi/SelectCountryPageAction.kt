/*
 * Every event of the country picker in one sealed type: the first four are user events, the rest
 * are results from the middleware; OnSearchTextChanged leaves the state unchanged and only leads
 * to CountriesFiltered.
 */
package com.elredex.presentation.screens.selectcountrypage.mvi

import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.mvi.Action

sealed class SelectCountryPageAction : Action {
    object OnScreenOpened : SelectCountryPageAction()
    object OnBackPressed : SelectCountryPageAction()
    data class OnSearchTextChanged(val text: String) : SelectCountryPageAction()
    data class OnCountryClicked(val country: CountryModel) : SelectCountryPageAction()

    // Middleware results
    data class CountriesLoaded(val countries: List<CountryModel>) : SelectCountryPageAction()
    data class CountriesFiltered(val countries: List<CountryModel>) : SelectCountryPageAction()
    data class GetCountriesFailed(val errorMessage: String) : SelectCountryPageAction()
    object ErrorNetworkConnection : SelectCountryPageAction()
}
