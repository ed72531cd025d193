/*
 * One-off events the TIN screen receives apart from its state: the field's starting value, a
 * success text before leaving, an icon with info text, an error text, or just leaving.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.News

sealed class ChangeTinPageNews : News {
    data class InitTinValue(val tinValue: String) : ChangeTinPageNews()
    data class ShowSuccessAndComeBack(val successMessage: String) : ChangeTinPageNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : ChangeTinPageNews()
    data class ShowError(val errorMessage: String) : ChangeTinPageNews()
    object ComeBack : ChangeTinPageNews()
}
