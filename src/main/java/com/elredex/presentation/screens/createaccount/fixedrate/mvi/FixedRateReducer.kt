/*
 * Maps fixed-rate picker actions to state and news; its only outside call reads labels. Opening
 * sets the title, the description and the list from the argument, and back emits ComeBack. A tap
 * re-marks the list and emits the tapped rate with its selected flag set.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class FixedRateReducer(private val labelHelper: LabelHelper) : Reducer<FixedRateState, FixedRateAction, FixedRateNews> {
    override suspend fun reduce(oldState: FixedRateState, action: FixedRateAction): Pair<FixedRateState, FixedRateNews?> =
        when (action) {
            is FixedRateAction.OnScreenOpened -> oldState.copy(
                toolbarTitle = labelHelper.getLabel("mobile.create_account.fixed_rate_title"),
                description = labelHelper.getLabel("mobile.create_account.fixed_rate_description"),
                listOfFixedRate = action.fixedRateArgument.listOfFixedRate,
            ) to null
            is FixedRateAction.OnBackPressed -> oldState to FixedRateNews.ComeBack
            is FixedRateAction.OnFixedRateClicked -> oldState.copy(
                listOfFixedRate = oldState.listOfFixedRate.map {
                    // Selection is matched by fixedRateId, so only the row with the tapped id
                    // stays marked and all others are cleared.
                    it.copy(isFixedRateSelected = it.fixedRateId == action.model.fixedRateId)
                },
            ) to FixedRateNews.ComeBackWithResult(action.model.copy(isFixedRateSelected = true))
        }
}
