/*
 * Registers MarketsViewModel as a Koin factory, so each request constructs a new view model.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.markets.main.ui.MarketsViewModel
import org.koin.core.module.Module

inline val marketsViewModule: Module.() -> Unit
    get() = {
        factory<MarketsViewModel>(definition = marketsViewModelFactory)
    }
