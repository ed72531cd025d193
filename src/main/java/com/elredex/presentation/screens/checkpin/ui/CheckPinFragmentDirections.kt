/*
 * Navigation targets reachable from the check-PIN screen: onward to PIN creation with the chosen
 * type, or the global action back to the splash screen.
 */
package com.elredex.presentation.screens.checkpin.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import fadhil.hakim.trading.R

class CheckPinFragmentDirections private constructor() {

    data class CheckPinToCreatePin(val createPinType: CreatePinType) : NavDirections {
        override val actionId: Int = R.id.checkPinToCreatePin

        /**
         * Rebuilt on every read; the receiving side must read the same "createPinType" key, and
         * putSerializable needs CreatePinType to be Serializable.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("createPinType", createPinType) }
    }

    companion object {
        fun checkPinToCreatePin(createPinType: CreatePinType): NavDirections = CheckPinToCreatePin(createPinType)

        /**
         * Carries no arguments.
         */
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)
    }
}
