/*
 * Provides the navigation actions reachable from this screen as NavDirections factories. Two of
 * them carry no arguments and wrap a fixed action id in ActionOnlyNavDirections. The user-blocked
 * route delegates to the global graph directions. Only the SPA route packs its own argument into a
 * Bundle.
 */
package com.elredex.presentation.screens.additionalscreen.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R
import java.io.Serializable

/**
 * The private constructor allows no instances; only the companion functions are used.
 */
class AdditionalScreenFragmentDirections private constructor() {

    companion object {
        fun additionalScreenToSpa(spaArguments: SpaArgument): NavDirections = 
        AdditionalScreenToSpa(spaArguments )

        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)

        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        fun additionalScreenToMainPage(): NavDirections = ActionOnlyNavDirections(R.id.additionalScreenToMainPage)
    }

    data class AdditionalScreenToSpa(
        val spaArguments: SpaArgument
    ) : NavDirections {
        /**
         * The action id is fixed, and only the argument varies between instances.
         */
        override val actionId: Int = R.id.additionalScreenToSpa

        /**
         * A new Bundle is built on each read. It stores the SpaArgument under "spaArguments",
         * preferring Parcelable over Serializable, and throws UnsupportedOperationException when
         * the type is neither.
         */
        override val arguments: Bundle
            get() {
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
}
