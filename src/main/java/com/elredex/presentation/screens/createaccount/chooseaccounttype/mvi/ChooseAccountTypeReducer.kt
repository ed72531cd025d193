/*
 * Maps choose-account-type actions to state and news. Opening the screen sets the labels and shows
 * the loading skeleton, which AccountTypesLoaded hides again while passing both card lists to the
 * screen as news. Tab changes only flip the two selection flags, and navigation and back presses
 * go out as news without changing state.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class ChooseAccountTypeReducer(
    private val labelHelper: LabelHelper,
) : Reducer<ChooseAccountTypeState, ChooseAccountTypeAction, ChooseAccountTypeNews> {
    /**
     * Card taps have no branch here and leave the state alone; the middleware answers them with
     * OpenNextScreen, handled below.
     */
    override suspend fun reduce(
        oldState: ChooseAccountTypeState,
        action: ChooseAccountTypeAction,
    ): Pair<ChooseAccountTypeState, ChooseAccountTypeNews?> = when (action) {
        is ChooseAccountTypeAction.OnBackPressed -> oldState to ChooseAccountTypeNews.ComeBack
        is ChooseAccountTypeAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.choose_account_type.title"),
            tabOneLabel = labelHelper.getLabel("mobile.choose_account_type.mt5"),
            tabTwoLabel = labelHelper.getLabel("mobile.choose_account_type.mt4"),
            isLoadingSkeleton = true,
        ) to null
        is ChooseAccountTypeAction.OnAccountTypePlatformChanged ->
            oldState.copy(isSelectedMt5Tab = action.position == 0, isSelectedMt4Tab = action.position == 1) to null
        is ChooseAccountTypeAction.AccountTypesLoaded -> oldState.copy(isLoadingSkeleton = false) to
            ChooseAccountTypeNews.SetupDataAndError(
                action.listOfMt5AccountsTypes,
                action.listOfMt4AccountsTypes,
                action.errorMessage,
            )
        is ChooseAccountTypeAction.OpenNextScreen ->
            oldState to ChooseAccountTypeNews.OpenNextScreenWithError(action.navDirections, action.errorMessage)
        else -> oldState to null
    }
}
