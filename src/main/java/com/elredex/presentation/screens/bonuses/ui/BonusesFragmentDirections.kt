/*
 * Builds the navigation directions used from the bonuses screen: a data class that packs a
 * SpaArgument into a Bundle under the key "spaArguments", and companion functions that return
 * NavDirections for the spa, splash and blocked-user destinations. The private constructor makes
 * the companion functions the only entry points.
 */
package com.elredex.presentation.screens.bonuses.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.directions.ActionArgsFactory
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.R
import java.io.Serializable

class BonusesFragmentDirections private constructor() {
  data class BonusesToSpa(
    public val spaArguments: SpaArgument,
  ) : NavDirections {
    public override val actionId: Int = R.id.bonusesToSpa

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs on the declared type SpaArgument, not on the runtime instance, so every
        // call takes the same branch. When both interfaces apply, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(SpaArgument::class.java)) {
          result.putParcelable("spaArguments", this.spaArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpaArgument::class.java)) {
          result.putSerializable("spaArguments", this.spaArguments as Serializable)
        } else {
          throw UnsupportedOperationException("${SpaArgument::class.java} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public
        fun bonusesToSpa(spaArguments: SpaArgument): NavDirections = BonusesToSpa(spaArguments)

    public fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    public fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections
            = ActionArgsFactory.create("blockedUserArgument", blockedUserArgument, blockedUserArgument)
  }
}
