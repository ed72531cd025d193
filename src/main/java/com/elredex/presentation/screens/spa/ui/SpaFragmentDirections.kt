/*
 * Navigation actions the SPA screen can take. The reducer uses the splash action after logout. The
 * blocked-user action passes its argument on to the app-wide graph action.
 */
package com.elredex.presentation.screens.spa.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R

class SpaFragmentDirections private constructor() {
    companion object {
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
    }
}
