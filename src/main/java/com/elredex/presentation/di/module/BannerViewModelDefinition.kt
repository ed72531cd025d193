package com.elredex.presentation.di.module

import com.elredex.presentation.screens.banner.mvi.BannerStore
import com.elredex.presentation.screens.banner.ui.BannerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BannerViewModel].
 *
 * This definition is responsible for resolving the [BannerStore]
 * from the Koin scope and injecting it into the ViewModel.
 */
internal object BannerViewModelDefinition : (Scope, ParametersHolder) -> BannerViewModel {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BannerViewModel {
        // The store is resolved through its factory definition, so each ViewModel built here gets
        // its own new BannerStore, not a shared one.
        return BannerViewModel(
            scope.get()
        )
    }
}
