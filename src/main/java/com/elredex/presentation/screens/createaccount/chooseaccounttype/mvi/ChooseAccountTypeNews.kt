/*
 * One-shot events for the choose-account-type screen: going back, an info message, filling both
 * platform lists with any error text, and navigating onward.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel

sealed class ChooseAccountTypeNews : News {
    object ComeBack : ChooseAccountTypeNews()
    data class ShowInfo(val icon: Int, val infoMessage: String) : ChooseAccountTypeNews()
    /**
     * Delivered once loading ends, whether or not it succeeded; an empty errorMessage means no
     * error.
     */
    data class SetupDataAndError(
        val listOfMt5AccountsTypes: List<ChooseAccountTypeDataUiModel>,
        val listOfMt4AccountsTypes: List<ChooseAccountTypeDataUiModel>,
        val errorMessage: String,
    ) : ChooseAccountTypeNews()
    data class OpenNextScreenWithError(val navDirections: NavDirections?, val errorMessage: String) :
        ChooseAccountTypeNews()
}
