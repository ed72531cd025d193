/*
 * Tracks PIN entry progress and maps check results to news. lastFilledPinIndex counts filled
 * positions from -1 (none) up to PIN_LENGTH - 1. The last tap raises isLoading, and every failure
 * resets the index to -1 and clears loading. Successes go on to PIN creation in CHANGE_PIN mode; a
 * forgotten PIN or a logout failure leads to the splash screen.
 */
package com.elredex.presentation.screens.checkpin.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.checkpin.ui.CheckPinFragmentDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R

/**
 * Label texts come from the label helper, and the reducer keeps no state of its own.
 */
class CheckPinReducer(
    private val labelHelper: LabelHelper
) : Reducer<CheckPinState, CheckPinAction, CheckPinNews> {

    /**
     * There is no else branch, so a new CheckPinAction needs a branch here. Removal clamps at -1,
     * so deleting from an empty PIN leaves the state unchanged.
     */
    override suspend fun reduce(oldState: CheckPinState, action: CheckPinAction): Pair<CheckPinState, CheckPinNews?> =
        when (action) {
            is CheckPinAction.OnScreenOpened -> oldState.copy(
                checkPinType = action.checkPinType,
                toolbarTitle = labelHelper.getLabel("mobile.check_pin.title"),
                headerTitle = labelHelper.getLabel("mobile.check_pin.header"),
                forgotPinTitle = labelHelper.getLabel("mobile.check_pin.forgot_pin"),
                lastFilledPinIndex = -1,
            ) to null
            is CheckPinAction.OnBackPressed -> oldState to CheckPinNews.ComeBack
            is CheckPinAction.OnPinClicked -> {
                // Clamped at 3: from index 2 a tap gives 3 and sets isLoading to true, and a fifth
                // tap keeps 3 and true.
                val count = minOf(oldState.lastFilledPinIndex + 1, PIN_LENGTH - 1)
                // isLoading is true only when the index reaches the last position.
                oldState.copy(lastFilledPinIndex = count, isLoading = count == PIN_LENGTH - 1) to null
            }
            is CheckPinAction.OnRemoveButtonClicked ->
                oldState.copy(lastFilledPinIndex = maxOf(oldState.lastFilledPinIndex - 1, -1)) to null
            // Forgetting the PIN ends the session: the data is cleared and the app starts over.
            is CheckPinAction.OnForgotPinClicked ->
                oldState to CheckPinNews.OpenScreenWithPossibleError("", CheckPinFragmentDirections.actionGlobalFragmentSplash())
            is CheckPinAction.CheckPinSuccess -> oldState.copy(isLoading = false) to
                CheckPinNews.OpenScreenWithPossibleError("", nextScreen())
            is CheckPinAction.CheckPinSuccessWithError -> oldState.copy(isLoading = false) to
                CheckPinNews.OpenScreenWithPossibleError(action.errors, nextScreen())
            is CheckPinAction.CheckPinFailed -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                CheckPinNews.ShowError(action.errors.ifBlank { labelHelper.getLabel("mobile.error.default") })
            is CheckPinAction.CheckPinFailedWithLogout -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                CheckPinNews.OpenScreenWithPossibleError(action.errors, CheckPinFragmentDirections.actionGlobalFragmentSplash())
            is CheckPinAction.ErrorNetworkConnection -> oldState.copy(isLoading = false, lastFilledPinIndex = -1) to
                CheckPinNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        }

    /**
     * The PIN is re-checked before it may be changed.
     */
    private fun nextScreen() = CheckPinFragmentDirections.checkPinToCreatePin(CreatePinType.CHANGE_PIN)

    companion object {
        // Four digits, so the index tops out at 3.
        const val PIN_LENGTH = 4
    }
}
