/*
 * Registers NonMarketTimeDialogStore as a Koin factory, so each lookup calls
 * nonMarketTimeDialogStoreFactory and returns a fresh, dependency-free store.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogStore
import org.koin.core.module.Module

inline val nonMarketTimeDialogStoreModule: Module.() -> Unit
    get() = {
        factory<NonMarketTimeDialogStore>(definition = nonMarketTimeDialogStoreFactory)
    }
