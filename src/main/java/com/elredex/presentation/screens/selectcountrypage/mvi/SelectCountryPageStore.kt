/*
 * Configures the country picker's store with a single middleware, built from the context, the
 * countries use case and the label helper, and with a reducer that gets the same label helper.
 */
package com.elredex.presentation.screens.selectcountrypage.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.selectcountrypage.middleware.SelectCountryPageMiddleware
import com.elredex.presentation.helper.LabelHelper
import usecases.GetCountriesUseCase

open class SelectCountryPageStore(
        context: Context,
        labelHelper: LabelHelper,
        getCountriesUseCase: GetCountriesUseCase,
) :
        Store<SelectCountryPageState, SelectCountryPageAction, SelectCountryPageNews>() {

    /**
     * Both are set in the initializer, so every instance is fully configured once construction
     * finishes.
     */
    init {
        setMiddlewares(listOf(SelectCountryPageMiddleware(context, getCountriesUseCase, labelHelper)))
        setReducer(SelectCountryPageReducer(labelHelper))
    }
}
