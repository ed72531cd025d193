/*
 * Delegates every NavDirections member to NavGraphDirections' user-blocked action, so it navigates
 * exactly like that action.
 */
package directions

import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.NavGraphDirections

/**
 * The global user-blocked action for [blockedUserArgument].
 */
class BlockedUserDirections(
    blockedUserArgument: BlockedUserArgument
) : NavDirections by NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument) {

    companion object {
        /**
         * Does not build this class; it forwards to the key-based top-level builder instead.
         */
        fun create(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
            createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
    }
}
