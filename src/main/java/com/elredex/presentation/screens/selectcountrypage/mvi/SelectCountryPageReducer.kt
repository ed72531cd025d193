/*
 * Turns each country-picker action into a new state plus optional news. Opening fills the labels
 * and starts the loader, and load results and failures stop it. Back and country clicks keep the
 * state and map straight to navigation news. Only load and filter results replace listOfCountries.
 */
package com.elredex.presentation.screens.selectcountrypage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class SelectCountryPageReducer(
    private val labelHelper: LabelHelper
) : Reducer<SelectCountryPageState, SelectCountryPageAction, SelectCountryPageNews> {

    /**
     * The when has no else branch, so adding an action to the sealed class stops this from
     * compiling until the action gets a branch here.
     */
    override suspend fun reduce(
        oldState: SelectCountryPageState,
        action: SelectCountryPageAction
    ): Pair<SelectCountryPageState, SelectCountryPageNews?> = when (action) {
        is SelectCountryPageAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.select_country.title"),
            searchLabel = labelHelper.getLabel("mobile.select_country.search"),
            isLoading = true
        ) to null
        is SelectCountryPageAction.OnBackPressed -> oldState to SelectCountryPageNews.ComeBack
        is SelectCountryPageAction.OnCountryClicked ->
            oldState to SelectCountryPageNews.ComeBackWithSelectedCountry(action.country)
        is SelectCountryPageAction.CountriesLoaded ->
            oldState.copy(listOfCountries = action.countries, isLoading = false) to null
        is SelectCountryPageAction.CountriesFiltered -> oldState.copy(listOfCountries = action.countries) to null
        is SelectCountryPageAction.GetCountriesFailed ->
            oldState.copy(isLoading = false) to SelectCountryPageNews.ShowError(action.errorMessage)
        is SelectCountryPageAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            SelectCountryPageNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        is SelectCountryPageAction.OnSearchTextChanged -> oldState to null
    }
}
