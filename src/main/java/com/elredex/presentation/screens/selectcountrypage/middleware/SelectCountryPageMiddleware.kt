/*
 * Runs the side effects of the country picker. On screen open it checks the network and fetches
 * the countries once, keeping the full list in a field. Each change of the search text is answered
 * from that cached list without a new request. Results come back as CountriesLoaded,
 * CountriesFiltered, GetCountriesFailed or ErrorNetworkConnection, and the reducer has a branch
 * for each of them.
 */
package com.elredex.presentation.screens.selectcountrypage.middleware

import android.content.Context
import apierrors.toErrorMessage
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageAction
import extensions.isNetworkAvailable
import timber.log.Timber
import usecases.GetCountriesUseCase

class SelectCountryPageMiddleware(
    private val context: Context,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val labelHelper: LabelHelper
) : Middleware<SelectCountryPageAction>() {

    /**
     * The whole list from the server; the search filters this copy.
     */
    private var countries: List<CountryModel> = emptyList()

    override suspend fun effect(action: SelectCountryPageAction): SelectCountryPageAction? = when (action) {
        is SelectCountryPageAction.OnScreenOpened -> loadCountries()
        is SelectCountryPageAction.OnSearchTextChanged -> {
            // The query is trimmed and matched case-insensitively, so "  fra " matches "France"; a
            // blank query returns the full list.
            val query = action.text.trim()
            SelectCountryPageAction.CountriesFiltered(
                if (query.isEmpty()) countries else countries.filter { it.name.contains(query, ignoreCase = true) }
            )
        }
        else -> null
    }

    private suspend fun loadCountries(): SelectCountryPageAction {
        if (!context.isNetworkAvailable()) return SelectCountryPageAction.ErrorNetworkConnection
        return try {
            when (val result = getCountriesUseCase.execute()) {
                is Result.Success -> {
                    // Stored before the result is returned, so every later search filters this
                    // list.
                    countries = result.value
                    SelectCountryPageAction.CountriesLoaded(countries)
                }
                is Result.Failure -> SelectCountryPageAction.GetCountriesFailed(
                    result.errors.toErrorMessage().ifBlank { labelHelper.getLabel("mobile.error.default") }
                )
            }
        } catch (e: Exception) {
            // Any thrown exception is logged and turned into the default error label instead of
            // reaching the caller.
            Timber.e(e)
            SelectCountryPageAction.GetCountriesFailed(labelHelper.getLabel("mobile.error.default"))
        }
    }
}
