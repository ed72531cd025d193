/*
 * Defines the one-off events the leverage screen reacts to: a confirm dialog for the chosen
 * leverage, leaving the screen, and error or network messages shown either in place or after
 * leaving. Icons are drawable resource ids.
 */
package com.elredex.presentation.screens.account.accountleverage.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel

sealed class AccountLeverageNews : News {
    data class ShowSelectDialog(
        val title: String,
        val description: String,
        val leverage: AccountLeverageUiModel,
        val positiveText: String,
        val negativeText: String
    ) : AccountLeverageNews()
    object Comeback : AccountLeverageNews()
    data class ShowError(val content: String) : AccountLeverageNews()
    /**
     * The reducer sends this only when a connection failure happens on the first load.
     */
    data class ComebackAndShowNetworkMessage(@DrawableRes val icon: Int, val message: String) : AccountLeverageNews()
    data class ComebackAndShowErrorMessage(val message: String) : AccountLeverageNews()
    data class ShowNetworkMessage(@DrawableRes val icon: Int, val message: String) : AccountLeverageNews()
}
