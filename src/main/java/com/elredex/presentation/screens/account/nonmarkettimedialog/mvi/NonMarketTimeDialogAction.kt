/*
 * Actions of the closed-market dialog: opening with its three texts, and the OK click.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.mvi

import com.elredex.presentation.base.mvi.Action

sealed class NonMarketTimeDialogAction : Action {
    data class OnScreenOpened(val title: String, val description: String, val buttonLabel: String) :
        NonMarketTimeDialogAction()
    object OnOkClicked : NonMarketTimeDialogAction()
}
