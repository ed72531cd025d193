/*
 * Builds the NavDirections this screen can leave through: the finish step of the reset, the
 * blocked-user screen, or splash. The private constructor leaves the companion functions as the
 * only entry points.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R
import navigation.FragmentUserBlockedDirections

class ResetPasswordEmailFragmentDirections private constructor() {
  companion object {
    fun resetEmailToResetFinish(): NavDirections =
        ActionOnlyNavDirections(R.id.resetEmailToResetFinish)

    /**
     * Delegates to the shared blocked-user directions, so the argument is packed the same way as
     * on every other screen using that global action.
     */
    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
        NavDirections = FragmentUserBlockedDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)

    fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)
  }
}
