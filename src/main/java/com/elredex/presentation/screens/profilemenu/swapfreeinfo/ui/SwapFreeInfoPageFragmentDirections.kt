/*
 * Builds navigation directions for two global actions from this screen: the splash one carries no
 * arguments, while the user-blocked one hands its BlockedUserArgument to DirectionsFactory under
 * the key blockedUserArgument.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.directions.DirectionsFactory
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R

class SwapFreeInfoPageFragmentDirections private constructor() {

    companion object {

        // Global action leading to the splash screen.
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(argument: BlockedUserArgument): NavDirections =
            DirectionsFactory
                .create("blockedUserArgument", argument, argument)
    }
}
