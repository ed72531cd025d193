/*
 * Supplies NavDirections for the two global destinations reachable from this screen: splash, by
 * action id alone, and the blocked-user screen, whose directions are built by
 * Helpers.userBlockedDirections from the argument key and value.
 */
package com.elredex.presentation.screens.account.accountleverage.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import common.Helpers
import fadhil.hakim.trading.R

public class AccountLeverageFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    public
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
        Helpers.userBlockedDirections("blockedUserArgument", blockedUserArgument, blockedUserArgument)
  }
}
