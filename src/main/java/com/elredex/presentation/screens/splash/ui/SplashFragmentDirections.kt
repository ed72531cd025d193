/*
 * Builds the navigation directions used from the splash screen. Most destinations are plain action
 * ids with no arguments. Sign-in carries an email in a bundle, and the blocked-user route is built
 * by DirectionsFactory from a BlockedUserArgument.
 */
package com.elredex.presentation.screens.splash.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import app.directions.DirectionsFactory
import fadhil.hakim.trading.R

internal class SplashFragmentDirections private constructor() {
    companion object {
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            DirectionsFactory.userBlockedDirections("blockedUserArgument", blockedUserArgument, blockedUserArgument)

        /**
         * The email defaults to an empty string, so sign-in can be opened without one.
         */
        fun splashToSignIn(email: String = ""): NavDirections = SplashToSignIn(email)

        fun splashToLogin(): NavDirections = ActionOnlyNavDirections(R.id.splashToLogin)

        fun splashToWelcomePage(): NavDirections = ActionOnlyNavDirections(R.id.splashToWelcomePage)

        fun splashToUpdateApp(): NavDirections = ActionOnlyNavDirections(R.id.splashToUpdateApp)
    }

    /**
     * As a data class, two instances are equal when their emails are equal.
     */
    data class SplashToSignIn(val email: String = "") : NavDirections {
        override val actionId: Int = R.id.splashToSignIn

        /**
         * A fresh Bundle is built on every access, and its "email" key must match the argument
         * name the destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", this@SplashToSignIn.email)
                return result
            }
    }
}
