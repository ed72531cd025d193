/*
 * Builds the navigation directions this screen can use: a global move to the blocked-user screen
 * that carries its argument, and a global move to the splash screen with no arguments. The private
 * constructor leaves the companion functions as the only entry points.
 */
package com.elredex.presentation.screens.selectcountrypage.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R
import app.directions.DirectionsFactory

class SelectCountryPageFragmentDirections private constructor() {
    companion object {
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            DirectionsFactory.createDirections("blockedUserArgument", blockedUserArgument, blockedUserArgument)

        fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_fragment_splash)
    }
}
