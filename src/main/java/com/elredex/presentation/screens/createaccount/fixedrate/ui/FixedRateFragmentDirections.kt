/*
 * Offers the two global navigation actions reachable from this screen: one to splash with no
 * arguments, and one to the blocked-user screen carrying a BlockedUserArgument. Never
 * instantiated; only the companion functions are used.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import directions.GlobalDirections
import fadhil.hakim.trading.R

class FixedRateFragmentDirections private constructor() {
  companion object {
    fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
        GlobalDirections.createUserBlockedDirections("blockedUserArgument", blockedUserArgument, blockedUserArgument)
  }
}
