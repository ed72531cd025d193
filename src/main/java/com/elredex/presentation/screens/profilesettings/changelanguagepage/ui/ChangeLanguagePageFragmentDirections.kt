/*
 * Holds navigation directions for this screen: a global action to the splash screen and a
 * blocked-user action that carries a BlockedUserArgument.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class ChangeLanguagePageFragmentDirections private constructor() {

        companion object {

            fun actionGlobalFragmentSplash(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_fragment_splash)

            /**
             * Passes the call on to NavGraphDirections, which builds the directions with their
             * argument.
             */
            fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
                    NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
        }
    }
