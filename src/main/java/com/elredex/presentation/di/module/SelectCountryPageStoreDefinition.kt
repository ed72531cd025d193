/*
 * Builds a SelectCountryPageStore for Koin by resolving an Android Context, a LabelHelper and a
 * GetCountriesUseCase from the calling scope.
 */
package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageStore
import usecases.GetCountriesUseCase
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectCountryPageStoreDefinition : (Scope, ParametersHolder) -> SelectCountryPageStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SelectCountryPageStore {
        // All three types must have definitions in loaded Koin modules, or this call throws when
        // the store is first requested.
        val context = scope.get<Context>()
        val labelHelper = scope.get<LabelHelper>()
        val getCountryUseCase = scope.get<GetCountriesUseCase>()
        // Arguments are positional, so their order must match the constructor: context, label
        // helper, then the countries use case.
        return SelectCountryPageStore(context, labelHelper, getCountryUseCase)
    }
}
