/*
 * Provides the navigation directions the personal data screen can take. Each data class pairs an
 * action id from R with an arguments Bundle that is rebuilt on every read. The companion factories
 * return them as plain NavDirections, and the two global actions use ids from the app's shared nav
 * graph.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R

class PersonalDataFragmentDirections private constructor() {
    data class PersonalDataToChangeTinPage(val tinValue: String) : NavDirections {
        override val actionId: Int = R.id.personalDataToChangeTinPage

        /**
         * The key "tinValue" must match the argument name the destination reads; an empty tinValue
         * is still put, as an empty string.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("tinValue", tinValue) }
    }

    data class PersonalDataToSpa(val spaArguments: SpaArgument) : NavDirections {
        override val actionId: Int = R.id.personalDataToSpa

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("spaArguments", spaArguments) }
    }

    companion object {
        fun personalDataToChangeTinPage(tinValue: String): NavDirections = PersonalDataToChangeTinPage(tinValue)

        fun personalDataToSpa(spaArguments: SpaArgument): NavDirections = PersonalDataToSpa(spaArguments)

        /**
         * This action carries no arguments, so ActionOnlyNavDirections is enough, while the
         * blocked-user action delegates to NavGraphDirections.
         */
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
    }
}
