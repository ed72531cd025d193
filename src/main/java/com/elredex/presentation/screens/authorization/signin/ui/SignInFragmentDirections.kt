/*
 * Builds the NavDirections used to leave the sign-in screen, each pairing a navigation action id
 * with its arguments bundle. Only the create-PIN route carries data, in its own data class. The
 * splash and reset-password routes are ActionOnlyNavDirections with no arguments, and the
 * blocked-user route is built by ActionHelpers from a key name and the argument.
 */
package com.elredex.presentation.screens.authorization.signin.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.ActionHelpers
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R
import java.io.Serializable

/**
 * The constructor is private, so routes are built only through the nested class or the companion
 * factories.
 */
class SignInFragmentDirections private constructor() {
    data class SignInToCreatePin(
            val createPinType: CreatePinType
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.signInToCreatePin

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked at runtime, Parcelable first and then Serializable. An enum
                // lands in the Serializable branch because Java enums implement Serializable. A
                // type that implements neither throws only when arguments is read, not when the
                // directions are created.
                if (Parcelable::class.java.isAssignableFrom(CreatePinType::class.java)) {
                    result.putParcelable("createPinType", this.createPinType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreatePinType::class.java)) {
                    result.putSerializable("createPinType", this.createPinType as Serializable)
                } else {
                    throw UnsupportedOperationException(CreatePinType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
                NavDirections = ActionHelpers.createUserBlockedDirections(
                    "blockedUserArgument",
                    blockedUserArgument,
                    blockedUserArgument
                )

        fun actionGlobalFragmentSplash(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun signInToCreatePin(createPinType: CreatePinType): NavDirections =
                SignInToCreatePin(createPinType)

        fun signInToResetPasswordEmail(): NavDirections =
                ActionOnlyNavDirections(R.id.signInToResetPasswordEmail)
    }
}
