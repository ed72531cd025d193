/*
 * Turns update-screen actions into a new state and optional news.
 */
package com.elredex.presentation.screens.updateapp.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class UpdateAppReducer(
    private val labelHelper: LabelHelper
) : Reducer<UpdateAppState, UpdateAppAction, UpdateAppNews> {

    /**
     * Opening fills the three texts from labels looked up by key and emits no news; the update
     * click keeps the state and emits OpenPlayStore.
     */
    override suspend fun reduce(oldState: UpdateAppState, action: UpdateAppAction): Pair<UpdateAppState, UpdateAppNews?> =
        when (action) {
            is UpdateAppAction.OnScreenOpened -> oldState.copy(
                title = labelHelper.getLabel("mobile.update_app.title"),
                description = labelHelper.getLabel("mobile.update_app.description"),
                updateButtonLabel = labelHelper.getLabel("mobile.update_app.update"),
            ) to null
            is UpdateAppAction.OnUpdateClicked -> oldState to UpdateAppNews.OpenPlayStore
        }
}
