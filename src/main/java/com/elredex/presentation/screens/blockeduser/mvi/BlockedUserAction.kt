/*
 * Inputs of the blocked-user store: screen and button events from the UI, plus the two results its
 * middleware returns.
 */
package com.elredex.presentation.screens.blockeduser.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

sealed class BlockedUserAction : Action {
    /**
     * Carries the argument that decides between the duplicate texts and the blocked texts.
     */
    data class OnScreenOpened(val blockedUserArgument: BlockedUserArgument) : BlockedUserAction()
    object OnEmailClicked : BlockedUserAction()
    object OnButtonOkClicked : BlockedUserAction()
    object OnButtonSupportClicked : BlockedUserAction()

    // Middleware results
    data class OpenChat(val visitorEmail: String, val visitorName: String) : BlockedUserAction()
    object UserDataCleared : BlockedUserAction()
}
