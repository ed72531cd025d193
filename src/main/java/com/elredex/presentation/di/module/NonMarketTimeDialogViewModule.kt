/*
 * Registers NonMarketTimeDialogViewModel as a Koin factory, so each request builds a new view
 * model through nonMarketTimeDialogViewModelFactory.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.nonmarkettimedialog.ui.NonMarketTimeDialogViewModel
import org.koin.core.module.Module

inline val nonMarketTimeDialogViewModule: Module.() -> Unit
    get() = {
        factory<NonMarketTimeDialogViewModel>(definition = nonMarketTimeDialogViewModelFactory)
    }
