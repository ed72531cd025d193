/*
 * Builds the navigation directions the profile menu hands to the navigation controller. Each
 * companion factory returns a NavDirections whose action id names the destination and whose bundle
 * carries any arguments. Routes without arguments use ActionOnlyNavDirections, the two with
 * arguments use the nested data classes, and the user-blocked route comes from the graph-wide
 * directions.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R

/**
 * The private constructor keeps the class from being instantiated, so callers go through the
 * companion factories.
 */
class ProfileMenuFragmentDirections private constructor() {
    data class ProfileMenuToBonuses(val needShowRaF: Boolean) : NavDirections {
        override val actionId: Int = R.id.profileMenuToBonuses

        /**
         * The getter builds a new Bundle on every read, and the receiving screen must read the
         * flag under the same "needShowRaF" key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("needShowRaF", needShowRaF) }
    }

    data class ProfileMenuToSpa(val spaArguments: SpaArgument) : NavDirections {
        override val actionId: Int = R.id.profileMenuToSpa

        /**
         * SpaArgument is stored with putParcelable under "spaArguments", so it has to be a
         * Parcelable.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("spaArguments", spaArguments) }
    }

    companion object {
        fun profileMenuToProfileSettings(): NavDirections = ActionOnlyNavDirections(R.id.profileMenuToProfileSettings)

        fun profileMenuToSwapFreeInfoPage(): NavDirections = ActionOnlyNavDirections(R.id.profileMenuToSwapFreeInfoPage)

        fun profileMenuToPartnership(): NavDirections = ActionOnlyNavDirections(R.id.profileMenuToPartnership)

        fun profileMenuToBonuses(needShowRaF: Boolean): NavDirections = ProfileMenuToBonuses(needShowRaF)

        fun profileMenuToSpa(spaArguments: SpaArgument): NavDirections = ProfileMenuToSpa(spaArguments)

        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        /**
         * Delegates to NavGraphDirections, so this route uses the global graph action and its
         * argument layout.
         */
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
    }
}
