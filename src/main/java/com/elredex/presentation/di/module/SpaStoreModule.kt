package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import org.koin.core.module.Module as a_2

internal object SpaStoreModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Keyed by SpaStore's class, the one SpaViewModelDefinition resolves.
        module.factory(definition = SpaStoreDefinition)
    }
}
