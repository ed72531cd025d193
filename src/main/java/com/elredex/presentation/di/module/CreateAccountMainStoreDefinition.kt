/*
 * Registers a Koin factory that produces a new CreateAccountMainStore for each request.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.createaccount.main.mvi.CreateAccountMainStore
import org.koin.core.module.Module

internal val CreateAccountMainStoreDefinition: Module.() -> Unit = {
    factory {
        // Seven positional get() calls, each taking its type from the constructor parameter in the
        // same slot.
        CreateAccountMainStore(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
