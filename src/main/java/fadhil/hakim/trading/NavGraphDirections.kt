/*
 * Builds NavDirections for two global actions: splash with no arguments, and user-blocked with a
 * Parcelable argument under a fixed key.
 */
package fadhil.hakim.trading

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument

/**
 * The global actions of nav_graph.xml.
 */
class NavGraphDirections private constructor() {

    /**
     * A data class, so two instances holding equal arguments compare equal.
     */
    data class ActionGlobalFragmentUserBlocked(
        val blockedUserArgument: BlockedUserArgument
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_fragment_user_blocked

        /**
         * Builds a new Bundle on every read, under the key "blockedUserArgument"; the destination
         * must read it with that same key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("blockedUserArgument", blockedUserArgument) }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries an empty Bundle.
         */
        fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            ActionGlobalFragmentUserBlocked(blockedUserArgument)
    }
}
