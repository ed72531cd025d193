/*
 * Lists the navigation targets reachable from the change-TIN screen: the splash screen, with no
 * arguments, and the blocked-user screen.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import common.NavigationHelper

import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

import fadhil.hakim.trading.R

class ChangeTinPageFragmentDirections private constructor() {

    companion object {
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        /**
         * Passes the argument key name and the same BlockedUserArgument twice to NavigationHelper,
         * which returns the NavDirections.
         */
        fun actionGlobalFragmentUserBlocked(
            blockedUserArgument: BlockedUserArgument
        ): NavDirections = NavigationHelper.createUserBlockedDirections(
            "blockedUserArgument",
            blockedUserArgument,
            blockedUserArgument
        )
    }
}
