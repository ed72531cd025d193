/*
 * Builds the navigation directions available from the welcome screen. The nested data class
 * carries an AuthMainType and packs it into a new Bundle each time arguments is read. The
 * companion factories return directions to the auth main screen, a global action to the splash
 * screen and a global action to the blocked-user screen. The private constructor means the outer
 * class is never instantiated.
 */
package com.elredex.presentation.screens.welcomepage.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import directions.UserBlockedDirections
import fadhil.hakim.trading.R
import java.io.Serializable

class WelcomePageFragmentDirections private constructor() {

    data class WelcomePageToAuthMain(
        val authMainType: AuthMainType,
    ) : NavDirections {
        override val actionId: Int = R.id.welcomePageToAuthMain

        /**
         * The check runs on the class at runtime. A Parcelable AuthMainType goes in with
         * putParcelable, and a Serializable one, which every Kotlin enum is, goes in with
         * putSerializable, both under the key authMainType. Any other type throws
         * UnsupportedOperationException when arguments is read.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() = with(Bundle()) {
                when {
                    Parcelable::class.java.isAssignableFrom(AuthMainType::class.java) ->
                        putParcelable("authMainType", this@WelcomePageToAuthMain.authMainType as Parcelable?)
                    Serializable::class.java.isAssignableFrom(AuthMainType::class.java) ->
                        putSerializable("authMainType", this@WelcomePageToAuthMain.authMainType as Serializable?)
                    else ->
                        throw UnsupportedOperationException(
                            AuthMainType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                }
                this
            }
    }

    companion object {

        fun welcomePageToAuthMain(authMainType: AuthMainType): NavDirections =
            WelcomePageFragmentDirections.WelcomePageToAuthMain(authMainType)

        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        /**
         * Delegates to UserBlockedDirections and names the argument key blockedUserArgument.
         */
        fun actionGlobalFragmentUserBlocked(argument: BlockedUserArgument): NavDirections =
            UserBlockedDirections.actionGlobalFragmentUserBlocked("blockedUserArgument", argument, argument)
    }
}
