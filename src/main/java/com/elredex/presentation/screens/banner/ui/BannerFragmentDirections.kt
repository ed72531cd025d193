/*
 * Builds the navigation actions the banner screen can fire: a global splash action with no
 * arguments, a global blocked-user action built through NavActionWithArgument, and a move to the
 * spa screen carrying a SpaArgument. The private constructor means callers use only the companion
 * factories. BannerToSpa builds its argument bundle on demand.
 */
package com.elredex.presentation.screens.banner.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import directions.NavActionWithArgument
import fadhil.hakim.trading.R
import java.io.Serializable

public class BannerFragmentDirections private constructor() {
    public companion object {
        /**
         * This action carries no arguments, so ActionOnlyNavDirections only needs the action id.
         */
        public fun actionGlobalFragmentSplash(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        public fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
                NavDirections = NavActionWithArgument.create(
            "blockedUserArgument", blockedUserArgument, blockedUserArgument
        )

        /**
         * This wraps the argument in BannerToSpa, whose bundle is built later when navigation
         * reads it.
         */
        public fun bannerToSpa(spaArguments: SpaArgument): NavDirections =
            BannerToSpa(spaArguments)
    }

    @Keep
    public data class BannerToSpa(
        public val spaArguments: SpaArgument
    ) : NavDirections {
        /**
         * The action id comes from the navigation resource and is the same for every instance.
         */
        override val actionId: Int = R.id.bannerToSpa

        /**
         * Each read builds a fresh Bundle under "spaArguments". Parcelable is preferred over
         * Serializable, and any other type throws UnsupportedOperationException at navigation
         * time.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SpaArgument::class.java)) {
                    result.putParcelable("spaArguments", this.spaArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SpaArgument::class.java)) {
                    result.putSerializable("spaArguments", this.spaArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(SpaArgument::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
