/*
 * Builds the navigation targets reachable from this screen: a direction to the splash destination,
 * and a direction to the blocked-user screen that carries its argument.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import directions.createUserBlockedDirections
import fadhil.hakim.trading.R

class ConnectedServicesFragmentDirections private constructor() {
    companion object {

        fun actionGlobalFragmentSplash(): NavDirections {
            // Has no arguments, so the action id alone is enough.
            return ActionOnlyNavDirections(R.id.action_global_fragment_splash)
        }

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections {
            // "blockedUserArgument" is the key under which the target screen must read the
            // argument.
            return createUserBlockedDirections("blockedUserArgument", blockedUserArgument, blockedUserArgument)
        }
    }
}
