/*
 * Provides the global navigation actions reachable from the currency screen. Splash carries no
 * arguments, and the blocked-user action passes its argument to ActionHelper under the key
 * "blockedUserArgument".
 */
package com.elredex.presentation.screens.createaccount.currency.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R
import navigation.ActionHelper

/**
 * Has a private constructor, so it is only used through its companion functions.
 */
class CurrencyFragmentDirections private constructor() {
    companion object {
        fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            ActionHelper.createUserBlockedDirections(
                "blockedUserArgument",
                blockedUserArgument,
                blockedUserArgument,
            )
    }
}
