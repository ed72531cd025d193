/*
 * The dialog's only event, which asks it to close.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.mvi

import com.elredex.presentation.base.mvi.News

sealed class NonMarketTimeDialogNews : News {
    object CloseDialog : NonMarketTimeDialogNews()
}
