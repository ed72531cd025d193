/*
 * Builds the navigation directions that lead to or from the blocked-user screen. Two of them carry
 * only an action id, and one carries a BlockedUserArgument.
 */
package com.elredex.presentation.screens.blockeduser.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import directions.ArgumentDirections
import fadhil.hakim.trading.R

class BlockedUserFragmentDirections private constructor() {
    companion object {
        fun blockedUserToWelcomePage(): NavDirections =
            ActionOnlyNavDirections(R.id.blockedUserToWelcomePage)

        /**
         * Uses the same key that BlockedUserFragmentArgs reads, so the target screen's fromBundle
         * finds the argument.
         */
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            ArgumentDirections.create(
                "blockedUserArgument",
                blockedUserArgument, blockedUserArgument
            )

        fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(fadhil.hakim.trading.R.id.action_global_fragment_splash)
    }
}
