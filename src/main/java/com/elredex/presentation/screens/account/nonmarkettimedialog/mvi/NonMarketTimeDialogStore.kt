package com.elredex.presentation.screens.account.nonmarkettimedialog.mvi

import com.elredex.presentation.base.mvi.Store

/**
 * The texts come from the screen that found the market closed.
 */
class NonMarketTimeDialogStore : Store<NonMarketTimeDialogState, NonMarketTimeDialogAction, NonMarketTimeDialogNews>() {
    init {
        setReducer(NonMarketTimeDialogReducer())
    }
}
