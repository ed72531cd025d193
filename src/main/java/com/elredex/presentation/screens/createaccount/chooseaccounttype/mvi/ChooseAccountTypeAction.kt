/*
 * Inputs of the choose-account-type store: screen and user events first, then the results the
 * middleware returns for the reducer to render.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountType
import com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model.ChooseAccountTypeDataUiModel

sealed class ChooseAccountTypeAction : Action {
    /**
     * Starts both the reducer's loading state and the middleware's fetch.
     */
    data class OnScreenOpened(val chooseAccountType: ChooseAccountType) : ChooseAccountTypeAction()
    object OnBackPressed : ChooseAccountTypeAction()
    /**
     * position 0 selects the MT5 tab and 1 the MT4 tab; any other value deselects both.
     */
    data class OnAccountTypePlatformChanged(val position: Int) : ChooseAccountTypeAction()

    /**
     * A card was tapped: title carries the account type id, description its platform,
     * accountType "live" or "demo", hasDemoAccount whether it is a welcome account.
     */
    data class OnAccountTypeClicked(
        val title: String,
        val description: String,
        val accountType: String,
        val hasDemoAccount: Boolean,
    ) : ChooseAccountTypeAction()

    // middleware results
    data class AccountTypesLoaded(
        val listOfMt5AccountsTypes: List<ChooseAccountTypeDataUiModel>,
        val listOfMt4AccountsTypes: List<ChooseAccountTypeDataUiModel>,
        val errorMessage: String,
    ) : ChooseAccountTypeAction()
    /**
     * errorMessage is empty when there is nothing to show; the middleware sends an empty one
     * together with non-null directions.
     */
    data class OpenNextScreen(val navDirections: NavDirections?, val errorMessage: String) : ChooseAccountTypeAction()
}
