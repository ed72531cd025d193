/*
 * Turns each TIN-screen action into a new state and at most one news event, with every text loaded
 * by label key. The screen's taps start the flow. The outcomes of saving come back as the
 * middleware result actions, which clear the loader and report an empty field, lost connection,
 * success or a failure. Success ends in ShowSuccessAndComeBack, so the screen leaves after the
 * message.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class ChangeTinPageReducer(
    private val labelHelper: LabelHelper,
) : Reducer<ChangeTinPageState, ChangeTinPageAction, ChangeTinPageNews> {

    /**
     * Saving an empty value keeps isLoading false, so no loader appears for input that the
     * TinNumberIsEmpty result marks under the field. A non-empty value such as "123" starts the
     * loader, and all four result actions set isLoading back to false.
     */
    override suspend fun reduce(
        oldState: ChangeTinPageState,
        action: ChangeTinPageAction,
    ): Pair<ChangeTinPageState, ChangeTinPageNews?> = when (action) {
        is ChangeTinPageAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.change_tin.title"),
            tinTitleLabel = labelHelper.getLabel("mobile.change_tin.tin"),
            tinHintLabel = labelHelper.getLabel("mobile.change_tin.hint"),
            saveButtonLabel = labelHelper.getLabel("mobile.change_tin.save"),
        ) to ChangeTinPageNews.InitTinValue(action.tinValue)

        // Typing clears the error of the last attempt.
        is ChangeTinPageAction.OnTinChanged -> oldState.copy(tinErrorText = "") to null
        is ChangeTinPageAction.OnSaveTinClicked -> oldState.copy(isLoading = action.tinValue.isNotEmpty()) to null
        is ChangeTinPageAction.TinNumberIsEmpty -> oldState.copy(
            isLoading = false,
            tinErrorText = labelHelper.getLabel("mobile.change_tin.error.empty"),
        ) to null
        is ChangeTinPageAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            ChangeTinPageNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet"))
        is ChangeTinPageAction.AddingTinToUserSuccess -> oldState.copy(isLoading = false) to
            ChangeTinPageNews.ShowSuccessAndComeBack(labelHelper.getLabel("mobile.change_tin.success"))
        is ChangeTinPageAction.AddingTinToUserFailure -> oldState.copy(isLoading = false, tinErrorText = action.error) to
            when {
                // Messages that belong to no field go to a snackbar; the TIN's own stays under the field.
                action.errorList.isNotEmpty() -> ChangeTinPageNews.ShowError(action.errorList)
                // Reached only when errorList is empty. If error is empty too, as with both
                // defaults "", the generic default label is shown, so a failure without any
                // message still reaches the user. A non-empty error on its own stays only under
                // the field.
                action.error.isEmpty() -> ChangeTinPageNews.ShowError(labelHelper.getLabel("mobile.error.default"))
                else -> null
            }
        is ChangeTinPageAction.OnBackPressed -> oldState to ChangeTinPageNews.ComeBack
    }
}
