package com.elredex.presentation.di.module

import com.elredex.presentation.screens.spa.mvi.SpaStore
import com.elredex.presentation.screens.spa.ui.SpaViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as h_2

internal object SpaViewModelDefinition : (h_2, a_2) -> SpaViewModel {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SpaViewModel {
        // Depends only on SpaStore, looked up by class. parameters is not used.
        val store = scope.get<SpaStore>()
        return SpaViewModel(store)
    }
}
