/*
 * Registers a Koin factory for SwapFreeInfoPageStore, so each request builds a new store that is
 * given the LabelHelper resolved from the requesting scope; passed parameters are ignored.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageStore
import com.elredex.presentation.helper.LabelHelper

val SwapFreeInfoPageStoreDefinition: (org.koin.core.module.Module) -> Unit = { module ->
    val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> SwapFreeInfoPageStore =
        { scope, _ -> SwapFreeInfoPageStore(scope.get(LabelHelper::class, null, null)) }
    module.factory(definition = definition)
    Unit
}
