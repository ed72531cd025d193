/*
 * Builds the NavDirections for every route the login screen can take. These are a global action to
 * the splash screen, a global blocked-user action handed to GlobalDirections, plain actions to the
 * main and welcome pages, and a route to the additional screen that carries its type as an
 * argument. Callers use only the companion factories, since the private constructor stops the
 * outer class from being created.
 */
package com.elredex.presentation.screens.authorization.login.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import directions.GlobalDirections
import fadhil.hakim.trading.R
import java.io.Serializable

class LoginFragmentDirections private constructor() {
  /**
   * As a data class, two directions built with equal types compare as equal.
   */
  data class LoginToAdditionalScreen(
    val additionalScreenType: AdditionalScreenType,
  ) : NavDirections {
    override val actionId: Int = R.id.loginToAdditionalScreen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, then Serializable; the destination reads the value under
        // the same "additionalScreenType" key.
        if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
          result.putParcelable("additionalScreenType",
              this.additionalScreenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
          result.putSerializable("additionalScreenType",
              this.additionalScreenType as Serializable)
        } else {
          // The bundle is built in the getter, so an unsupported type fails only when the
          // arguments are read, not when the directions object is created.
          throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionGlobalFragmentSplash(): NavDirections{
      return ActionOnlyNavDirections(R.id.action_global_fragment_splash)
    }
    /**
     * Passes the argument key together with the blocked-user value to the shared global action.
     */
    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections {
      return GlobalDirections.actionGlobalFragmentUserBlocked("blockedUserArgument",
          blockedUserArgument,blockedUserArgument)
    }
    fun loginToAdditionalScreen(additionalScreenType: AdditionalScreenType): NavDirections =
        LoginToAdditionalScreen(additionalScreenType)

    fun loginToMainPage(): NavDirections = ActionOnlyNavDirections(R.id.loginToMainPage)

    fun loginToWelcomePage(): NavDirections = ActionOnlyNavDirections(R.id.loginToWelcomePage)
  }
}
