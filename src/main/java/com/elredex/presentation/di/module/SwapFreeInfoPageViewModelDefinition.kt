/*
 * Registers SwapFreeInfoPageViewModel through Koin's viewModel DSL, resolving its
 * SwapFreeInfoPageStore from the same scope at the moment the view model is created.
 */
package com.elredex.presentation.di.module

import org.koin.androidx.viewmodel.dsl.viewModel
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageStore
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui.SwapFreeInfoPageViewModel

/**
 * The store is declared as a factory in SwapFreeInfoPageStoreDefinition, so every view model built
 * here gets its own store instead of a shared one.
 */
val SwapFreeInfoPageViewModelDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SwapFreeInfoPageViewModel =
        { scope, _ ->
            SwapFreeInfoPageViewModel(scope.get(SwapFreeInfoPageStore::class, null, null))
        }
    module.viewModel(definition = definition)
    Unit
}
