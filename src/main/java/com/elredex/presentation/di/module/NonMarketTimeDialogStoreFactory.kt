/*
 * Creates a NonMarketTimeDialogStore with no dependencies; the scope and ParametersHolder are
 * accepted only to match Koin's definition type.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

inline val nonMarketTimeDialogStoreFactory: Scope.(ParametersHolder) -> NonMarketTimeDialogStore
    get() = {
        NonMarketTimeDialogStore()
    }
