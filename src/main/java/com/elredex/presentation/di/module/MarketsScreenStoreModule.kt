/*
 * Registers MarketsStore as a Koin factory built by marketsStoreFactory, producing a new store on
 * each lookup.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.markets.main.mvi.MarketsStore
import org.koin.core.module.Module

inline val marketsScreenStoreModule: Module.() -> Unit
    get() = {
        factory<MarketsStore>(definition = marketsStoreFactory)
    }
