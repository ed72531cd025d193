/*
 * Wraps the generated NavGraphDirections call for the global user-blocked action, taking a typed
 * BlockedUserArgument instead of loose arguments.
 */
package navigation

import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.NavGraphDirections

object FragmentUserBlockedDirections {
    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
        NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
}
