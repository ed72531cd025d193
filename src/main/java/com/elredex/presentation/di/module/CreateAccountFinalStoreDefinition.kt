/*
 * Registers a factory in a Koin module that creates a new CreateAccountFinalStore for each
 * request.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalStore
import org.koin.core.module.Module

internal val CreateAccountFinalStoreDefinition: Module.() -> Unit = {
    factory {
        // Each of the four dependencies is matched by the type of its named parameter.
        CreateAccountFinalStore(
            labelHelper = get(),
            sendAnalyticsEventUseCase = get(),
            actionButtonsHelper = get(),
            getActiveCachedAccountUseCase = get()
        )
    }
}
