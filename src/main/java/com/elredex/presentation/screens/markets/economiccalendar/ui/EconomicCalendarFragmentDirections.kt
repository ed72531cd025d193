/*
 * Provides navigation directions out of the economic calendar screen: a global action to the
 * splash screen and a global action to the blocked-user screen that carries a BlockedUserArgument.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui

import navigation.ActionHelper

import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

import fadhil.hakim.trading.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means callers use only the companion functions.
 */
class EconomicCalendarFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    /**
     * The key string and the same argument are passed twice to ActionHelper, which decides how
     * they become the directions.
     */
    public fun actionGlobalFragmentUserBlocked(argument: BlockedUserArgument): NavDirections =
        ActionHelper.createUserBlockedDirections("blockedUserArgument", argument, argument)
  }
}
