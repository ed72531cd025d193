/*
 * Defines the one-off events the account tab sends to its screen: new page contents, showing
 * cached pages of a type, clearing the lists, a row's closing state, position dialogs, messages,
 * and hiding the refresh loader.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType

sealed class AccountNews : News {
    /**
     * isRefresh marks pages that came from a swipe refresh.
     */
    data class UpdatePositions(val pages: List<AccountPositionsPage>, val isRefresh: Boolean = false) : AccountNews()
    data class ShowCachedPositions(val type: AccountPositionsListType) : AccountNews()
    object ClearPositions : AccountNews()
    data class ChangePositionClosingState(val positionId: Long, val isClosingNow: Boolean) : AccountNews()
    data class ShowPositionDialog(val dialog: AccountPositionDialog) : AccountNews()
    data class ShowError(val errorMessage: String) : AccountNews()
    data class ShowInfo(val infoMessage: String) : AccountNews()
    object HideSwipeRefreshLoader : AccountNews()
}
