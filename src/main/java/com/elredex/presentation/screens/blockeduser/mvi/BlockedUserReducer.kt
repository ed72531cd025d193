/*
 * Turns blocked-user actions into state and news. Labels are loaded when the screen opens, and the
 * email click reuses the stored support email. Cleared data leads to the welcome page. An OpenChat
 * result becomes a chat news whose licence and group ids are taken from labels.
 */
package com.elredex.presentation.screens.blockeduser.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserFragmentDirections

class BlockedUserReducer(
    private val labelHelper: LabelHelper
) : Reducer<BlockedUserState, BlockedUserAction, BlockedUserNews> {

    override suspend fun reduce(
        oldState: BlockedUserState,
        action: BlockedUserAction
    ): Pair<BlockedUserState, BlockedUserNews?> = when (action) {
        is BlockedUserAction.OnScreenOpened -> {
            // A duplicate account is blocked for a reason of its own.
            val isDuplicate = action.blockedUserArgument.isBlockedDuplicate
            // The support email is kept in the state so that OnEmailClicked can read it; before
            // OnScreenOpened it is still empty.
            oldState.copy(
                title = labelHelper.getLabel(
                    if (isDuplicate) "mobile.blocked_user.duplicate.title" else "mobile.blocked_user.blocked.title"
                ),
                description = labelHelper.getLabel(
                    if (isDuplicate) "mobile.blocked_user.duplicate.description" else "mobile.blocked_user.blocked.description"
                ),
                email = labelHelper.getLabel("mobile.blocked_user.support_email"),
                buttonOkTitle = labelHelper.getLabel("mobile.blocked_user.ok"),
                buttonSupportTitle = labelHelper.getLabel("mobile.blocked_user.support"),
            ) to null
        }
        is BlockedUserAction.OnEmailClicked -> oldState to BlockedUserNews.SendEmail(
            oldState.email,
            labelHelper.getLabel("mobile.blocked_user.email_chooser_title")
        )
        is BlockedUserAction.UserDataCleared ->
            oldState to BlockedUserNews.OpenScreen(BlockedUserFragmentDirections.blockedUserToWelcomePage())
        is BlockedUserAction.OpenChat -> oldState to BlockedUserNews.OpenChatScreen(
            licenceNumber = labelHelper.getLabel("mobile.live_chat.licence_number"),
            groupId = labelHelper.getLabel("mobile.live_chat.group_id"),
            visitorEmail = action.visitorEmail,
            visitorName = action.visitorName,
            customParams = null,
        )
        else -> oldState to null
    }
}
