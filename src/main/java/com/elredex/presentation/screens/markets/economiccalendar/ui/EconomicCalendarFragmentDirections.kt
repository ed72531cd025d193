package com.elredex.presentation.screens.markets.economiccalendar.ui

import navigation.ActionHelper

import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

import fadhil.hakim.trading.R

import androidx.navigation.ActionOnlyNavDirections as a_2
import androidx.navigation.NavDirections as z_2

/**
 * Private constructor, so the companion's factory functions are the only way to use this.
 */
class EconomicCalendarFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalFragmentSplash(): z_2 =
        a_2(R.id.action_global_fragment_splash)

    /**
     * The argument is passed under the key "blockedUserArgument".
     */
    public fun actionGlobalFragmentUserBlocked(argument: BlockedUserArgument): z_2 =
        ActionHelper.createUserBlockedDirections("blockedUserArgument", argument, argument)
  }
}
