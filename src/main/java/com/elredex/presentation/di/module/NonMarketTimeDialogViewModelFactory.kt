/*
 * Builds a NonMarketTimeDialogViewModel around a NonMarketTimeDialogStore taken from the scope.
 * Because that store is registered as a factory, each view model gets its own store instance
 * rather than a shared one.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogStore
import com.elredex.presentation.screens.account.nonmarkettimedialog.ui.NonMarketTimeDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

inline val nonMarketTimeDialogViewModelFactory: Scope.(ParametersHolder) -> NonMarketTimeDialogViewModel
    get() = {
        NonMarketTimeDialogViewModel(get<NonMarketTimeDialogStore>())
    }
