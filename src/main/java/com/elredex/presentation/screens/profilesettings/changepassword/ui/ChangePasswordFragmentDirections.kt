/*
 * Builds the navigation requests the change-password screen can issue: a global jump to the splash
 * destination, a global jump to the blocked-user destination, and the move to confirmation-code
 * entry carrying ConfirmCodeArguments. The private constructor means no instance is ever made;
 * callers use the companion functions, which return NavDirections for a NavController to follow.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.confirmationcode.ui.model.ConfirmCodeArguments
import directions.BlockedUserDirections
import fadhil.hakim.trading.R
import java.io.Serializable

class ChangePasswordFragmentDirections private constructor() {
    data class ChangePasswordToConfirmationCode(
        val confirmCodeArguments: ConfirmCodeArguments
    ) : NavDirections {
        override val actionId: Int = R.id.changePasswordToConfirmationCode

        /**
         * Rebuilt on every read, with confirmCodeArguments stored under the key
         * "confirmCodeArguments", which the receiving screen must read back by that same key.
         * Throws UnsupportedOperationException if ConfirmCodeArguments is neither Parcelable nor
         * Serializable.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ConfirmCodeArguments::class.java)) {
                    result.putParcelable("confirmCodeArguments", this.confirmCodeArguments as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmCodeArguments::class.java)) {
                    result.putSerializable("confirmCodeArguments", this.confirmCodeArguments as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(ConfirmCodeArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object{

         fun actionGlobalFragmentSplash():NavDirections {
                // ActionOnlyNavDirections carries only the action id, with an empty argument
                // bundle.
                return ActionOnlyNavDirections(R.id.action_global_fragment_splash)
            }

         fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument)
                : NavDirections {
                // The same blockedUserArgument object is passed twice to create, along with its
                // argument key.
                return BlockedUserDirections
                    .create("blockedUserArgument",blockedUserArgument, blockedUserArgument)
            }
        fun changePasswordToConfirmationCode(confirmCodeArguments: ConfirmCodeArguments): NavDirections =
            ChangePasswordToConfirmationCode(confirmCodeArguments)
    }
}
