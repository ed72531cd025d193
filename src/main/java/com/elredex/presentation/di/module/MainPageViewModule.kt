/*
 * Registers MainPageViewModel as a Koin factory, so every request yields a new view model.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.main.ui.MainPageViewModel
import org.koin.core.module.Module

inline val mainPageViewModule: Module.() -> Unit
    get() = {
        factory<MainPageViewModel>(definition = mainPageViewModelFactory)
    }
