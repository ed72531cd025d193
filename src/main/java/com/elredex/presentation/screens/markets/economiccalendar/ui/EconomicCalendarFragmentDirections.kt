package com.elredex.presentation.screens.markets.economiccalendar.ui

import cc.f_2

import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

import fadhil.hakim.trading.R

import m1.a_2
import m1.z_2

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
        f_2.e("blockedUserArgument", argument, argument)
  }
}
