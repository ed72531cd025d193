/*
 * Navigation targets that leave the link-social-network page. One action carries a create-PIN type
 * in its argument bundle, and two argument-free actions are built with ActionOnlyNavDirections.
 * The private constructor leaves the companion factories as the only way to obtain them.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R

class LinkSocialNetworkPageFragmentDirections private constructor() {

    data class LinkSocialNetworkToCreatePin(val createPinType: CreatePinType) : NavDirections {
        override val actionId: Int = R.id.linkSocialNetworkToCreatePin

        /**
         * A new Bundle is built on every read, with the enum stored as Serializable. The
         * destination must read it under the same "createPinType" key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("createPinType", createPinType) }
    }

    companion object {
        fun linkSocialNetworkToCreatePin(createPinType: CreatePinType): NavDirections =
            LinkSocialNetworkToCreatePin(createPinType)

        fun linkSocialNetworkToResetPasswordEmail(): NavDirections =
            ActionOnlyNavDirections(R.id.linkSocialNetworkToResetPasswordEmail)

        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)
    }
}
