/*
 * Opening replaces the whole state with the three given texts; OK keeps the state and emits
 * CloseDialog. The when needs no else because the sealed action has only these two cases.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.mvi

import com.elredex.presentation.base.mvi.Reducer

class NonMarketTimeDialogReducer : Reducer<NonMarketTimeDialogState, NonMarketTimeDialogAction, NonMarketTimeDialogNews> {

    override suspend fun reduce(
        oldState: NonMarketTimeDialogState,
        action: NonMarketTimeDialogAction
    ): Pair<NonMarketTimeDialogState, NonMarketTimeDialogNews?> = when (action) {
        is NonMarketTimeDialogAction.OnScreenOpened ->
            NonMarketTimeDialogState(action.title, action.description, action.buttonLabel) to null
        is NonMarketTimeDialogAction.OnOkClicked -> oldState to NonMarketTimeDialogNews.CloseDialog
    }
}
