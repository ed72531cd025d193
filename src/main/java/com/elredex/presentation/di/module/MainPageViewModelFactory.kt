/*
 * Wraps a MainPageStore from the scope in a MainPageViewModel; because the store is a factory,
 * each view model receives a separate store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.main.mvi.MainPageStore
import com.elredex.presentation.screens.main.ui.MainPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

inline val mainPageViewModelFactory: Scope.(ParametersHolder) -> MainPageViewModel
    get() = {
        MainPageViewModel(get<MainPageStore>())
    }
