/*
 * User events of the additional screen: its opening with the chosen type, and taps on the action
 * and skip buttons.
 */
package com.elredex.presentation.screens.additionalscreen.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType

sealed class AdditionalScreenAction : Action {
    data class OnScreenOpened(val additionalScreenType: AdditionalScreenType) : AdditionalScreenAction()
    object OnActionButtonClicked : AdditionalScreenAction()
    object OnSkipButtonClicked : AdditionalScreenAction()
}
