/*
 * Maps PIN actions to the screen state and the news that moves the flow on, keeping the dot
 * indicator in step with the middleware's digit count.
 */
package com.elredex.presentation.screens.createpin.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.createpin.ui.CreatePinFragmentDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType

class CreatePinReducer(
    private val labelHelper: LabelHelper
) : Reducer<CreatePinState, CreatePinAction, CreatePinNews> {

    /**
     * PinChanged turns a length into the last filled index, so 0 digits gives -1 and 3 digits
     * gives 2. Back produces ComeBack only while the toolbar button is visible, which happens only
     * for CHANGE_PIN, so back otherwise does nothing. PinEntered resets the dots and opens the
     * repeat step with the PIN and its type. Hiding the screen also resets the dots.
     */
    override suspend fun reduce(
        oldState: CreatePinState,
        action: CreatePinAction
    ): Pair<CreatePinState, CreatePinNews?> = when (action) {
        is CreatePinAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.create_pin.title"),
            headerTitle = labelHelper.getLabel("mobile.create_pin.header"),
            bottomTitle = labelHelper.getLabel("mobile.create_pin.description"),
            bottomTitleVisible = action.createPinType != CreatePinType.CHANGE_PIN,
            // A new session must get a PIN; only a change from the settings can be cancelled.
            toolbarButtonVisible = action.createPinType == CreatePinType.CHANGE_PIN,
            lastFilledPinIndex = -1,
        ) to null
        is CreatePinAction.OnBackPressed ->
            oldState to CreatePinNews.ComeBack.takeIf { oldState.toolbarButtonVisible }
        is CreatePinAction.PinChanged -> oldState.copy(lastFilledPinIndex = action.length - 1) to null
        is CreatePinAction.PinEntered -> oldState.copy(lastFilledPinIndex = -1) to CreatePinNews.OpenScreen(
            CreatePinFragmentDirections.createPinToRepeatPin(action.pin, action.createPinType)
        )
        is CreatePinAction.OnHideScreen -> oldState.copy(lastFilledPinIndex = -1) to null
        else -> oldState to null
    }
}
