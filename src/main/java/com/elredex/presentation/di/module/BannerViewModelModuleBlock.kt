package com.elredex.presentation.di.module

import com.elredex.presentation.screens.banner.ui.BannerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module block responsible for registering the [BannerViewModel].
 *
 * This object provides a `ViewModel` definition using Koin's DSL:
 * - Uses [BannerViewModelDefinition] as the source of instance creation.
 * - Registers the ViewModel using the `viewModel` builder from Koin.
 */
internal object BannerViewModelModuleBlock : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Registered with viewModel rather than factory, so the Android ViewModelStore keeps the
        // instance across configuration changes.
        module.viewModel(definition = BannerViewModelDefinition)
    }
}
