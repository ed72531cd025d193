/*
 * Maps leverage-picker actions to state and news; its only outside call reads a label. Opening
 * sets the title and the list from the argument, and back emits ComeBack. A tap re-marks the list
 * by leverageId and emits the tapped leverage with its flag set.
 */
package com.elredex.presentation.screens.createaccount.leverage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class LeverageReducer(private val labelHelper: LabelHelper) : Reducer<LeverageState, LeverageAction, LeverageNews> {
    override suspend fun reduce(oldState: LeverageState, action: LeverageAction): Pair<LeverageState, LeverageNews?> =
        when (action) {
            is LeverageAction.OnScreenOpened -> oldState.copy(
                toolbarTitle = labelHelper.getLabel("mobile.create_account.leverage_title"),
                listOfLeverages = action.leverageArgument.listOfLeverages,
            ) to null
            is LeverageAction.OnBackPressed -> oldState to LeverageNews.ComeBack
            is LeverageAction.OnLeverageClicked -> oldState.copy(
                listOfLeverages = oldState.listOfLeverages.map {
                    // Exactly the rows whose leverageId equals the tapped one end up selected.
                    it.copy(isLeverageSelected = it.leverageId == action.model.leverageId)
                },
            ) to LeverageNews.ComeBackWithResult(action.model.copy(isLeverageSelected = true))
        }
}
