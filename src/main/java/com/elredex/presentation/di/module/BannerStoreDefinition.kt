package com.elredex.presentation.di.module

import com.elredex.presentation.screens.banner.mvi.BannerStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BannerStore].
 *
 * The definition uses a Koin scope to resolve its dependencies.
 */
internal object BannerStoreDefinition : (Scope, ParametersHolder) -> BannerStore {
    /**
     * Each scope.get() takes its type from the constructor parameter. A type with no Koin
     * definition throws when it is resolved.
     */
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BannerStore {
        return BannerStore(
            labelHelper = scope.get(),
            getActiveAccountUseCase = scope.get(),
            sendAnalyticsEventUseCase = scope.get()
        )
    }
}
