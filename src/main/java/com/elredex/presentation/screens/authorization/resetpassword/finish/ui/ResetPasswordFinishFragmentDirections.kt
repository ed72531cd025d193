/*
 * Builds the navigation targets used by the reset-finish screen. The sign-in direction carries the
 * email in its argument bundle, the global splash direction carries no arguments, and the
 * blocked-user direction is built by DirectionsFactory from the given argument.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.directions.DirectionsFactory
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R

/**
 * The private constructor leaves the companion's factory functions as the only way to get these
 * directions.
 */
class ResetPasswordFinishFragmentDirections private constructor() {
  data class ResetPasswordFinishToSignIn(
    val email: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.resetPasswordFinishToSignIn

    override val arguments: Bundle
      get() {
        // A new Bundle is built each time arguments is read. The email goes under the key "email",
        // and the default empty string is stored as well.
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  companion object {
    fun resetPasswordFinishToSignIn(email: String = ""): NavDirections =
        ResetPasswordFinishToSignIn(email)

    fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
        DirectionsFactory.createUserBlocked("blockedUserArgument", blockedUserArgument, blockedUserArgument)
  }
}
