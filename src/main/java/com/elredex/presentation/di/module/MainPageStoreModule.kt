/*
 * Registers MainPageStore as a Koin factory, so each lookup builds a new store via
 * mainPageStoreFactory.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.main.mvi.MainPageStore
import org.koin.core.module.Module

inline val mainPageStoreModule: Module.() -> Unit
    get() = {
        factory<MainPageStore>(definition = mainPageStoreFactory)
    }
