/*
 * Navigation directions for leaving the partnership screen. There is a typed PartnershipToSpa
 * action that packs a SpaArgument into a Bundle, and companion factories for two global actions.
 * The outer class has a private constructor, so callers reach every direction through the
 * companion functions.
 */
package com.elredex.presentation.screens.partnership.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import directions.BlockedUserDirections
import fadhil.hakim.trading.R
import java.io.Serializable

class PartnershipFragmentDirections private constructor() {
  data class PartnershipToSpa(
    val spaArguments: SpaArgument
  ) : NavDirections {
    override val actionId: Int = R.id.partnershipToSpa

    /**
     * The isAssignableFrom check before each cast guarantees that cast at runtime, and this
     * suppression silences the compiler's warning about it.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // The argument is stored under the key spaArguments: as Parcelable when SpaArgument
        // implements it, otherwise as Serializable. Any other type throws
        // UnsupportedOperationException when arguments is read, not when the action is created.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SpaArgument::class.java)) {
          result.putParcelable("spaArguments", this.spaArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpaArgument::class.java)) {
          result.putSerializable("spaArguments", this.spaArguments as Serializable)
        } else {
          throw UnsupportedOperationException(SpaArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionGlobalFragmentSplash(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_splash)

    /**
     * The same object is passed as both the second and third argument to
     * BlockedUserDirections.create, under the key blockedUserArgument.
     */
    fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
        BlockedUserDirections.create("blockedUserArgument", blockedUserArgument, blockedUserArgument)

    fun partnershipToSpa(spaArguments: SpaArgument): NavDirections = PartnershipToSpa(spaArguments)
  }
}
