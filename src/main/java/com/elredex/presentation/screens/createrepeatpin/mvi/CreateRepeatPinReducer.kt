/*
 * Turns each action of the repeat-PIN screen into the next state and at most one news item. Texts
 * come from LabelHelper by key, and lastFilledPinIndex follows the entry length the middleware
 * reports.
 */
package com.elredex.presentation.screens.createrepeatpin.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class CreateRepeatPinReducer(
    private val labelHelper: LabelHelper
) : Reducer<CreateRepeatPinState, CreateRepeatPinAction, CreateRepeatPinNews> {

    /**
     * lastFilledPinIndex is the digit count minus one: PinChanged(3) gives 2, while a mismatch, a
     * failed creation, a lost network and hiding the screen all reset it to -1. Every branch for a
     * creation result clears isLoading. Actions with no branch, such as the digit clicks
     * themselves, keep the old state and give no news.
     */
    override suspend fun reduce(
        oldState: CreateRepeatPinState,
        action: CreateRepeatPinAction
    ): Pair<CreateRepeatPinState, CreateRepeatPinNews?> = when (action) {
        is CreateRepeatPinAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.repeat_pin.title"),
            headerTitle = labelHelper.getLabel("mobile.repeat_pin.header"),
            bottomTitle = labelHelper.getLabel("mobile.repeat_pin.description"),
            bottomTitleVisible = true,
            lastFilledPinIndex = -1,
        ) to null
        is CreateRepeatPinAction.OnBackPressed -> oldState to CreateRepeatPinNews.ComeBack
        is CreateRepeatPinAction.OnHideScreen -> oldState.copy(lastFilledPinIndex = -1) to null
        is CreateRepeatPinAction.PinChanged -> oldState.copy(lastFilledPinIndex = action.length - 1) to null
        is CreateRepeatPinAction.PinsDoNotMatch -> oldState.copy(lastFilledPinIndex = -1) to
            CreateRepeatPinNews.ShowError(labelHelper.getLabel("mobile.repeat_pin.error_pins_do_not_match"))
        is CreateRepeatPinAction.PinCreated -> oldState.copy(isLoading = false) to
            if (action.errorMessage.isEmpty()) {
                // Reached when the successful response carried no error text.
                CreateRepeatPinNews.OpenScreenAndSuccess(
                    labelHelper.getLabel("mobile.repeat_pin.success"),
                    action.navDirections
                )
            } else {
                // Navigation still happens; the error text from the successful response goes along
                // with it.
                CreateRepeatPinNews.OpenScreenAndError(action.errorMessage, action.navDirections)
            }
        is CreateRepeatPinAction.PinCreationFailed -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
            CreateRepeatPinNews.ShowError(action.errorMessage)
        is CreateRepeatPinAction.ErrorNetworkConnection -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
            CreateRepeatPinNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        else -> oldState to null
    }
}
