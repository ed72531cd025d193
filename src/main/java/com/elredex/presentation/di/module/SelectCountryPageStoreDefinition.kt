package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import usecases.GetCountriesUseCase
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

/**
 * All three dependencies come from the scope. parameters is ignored.
 */
internal object SelectCountryPageStoreDefinition : (h_2, a_2) -> SelectCountryPageStore {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SelectCountryPageStore {
        val context = scope.get<Context>()
        val labelHelper = scope.get<LabelHelper>()
        val getCountryUseCase = scope.get<GetCountriesUseCase>()
        // Arguments are positional, so their order must follow SelectCountryPageStore's
        // constructor: context, labels, then the country use case.
        return SelectCountryPageStore(context, labelHelper, getCountryUseCase)
    }
}
