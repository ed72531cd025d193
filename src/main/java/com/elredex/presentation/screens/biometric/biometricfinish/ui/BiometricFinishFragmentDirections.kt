/*
 * Lists the navigation actions that leave the biometric finish screen, each one returned as
 * NavDirections. A caller takes a value from one of the companion factories and hands it to the
 * navigator. Actions without arguments only carry an action id. The additional-screen action also
 * builds a Bundle holding its single argument.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import fadhil.hakim.trading.R
import java.io.Serializable
import navigation.ActionFactory

/**
 * The private constructor means the class is never created; it only groups the nested type and the
 * companion factories.
 */
class BiometricFinishFragmentDirections private constructor() {
    data class BiometricFinishToAdditionalScreen(
        val additionalScreenType: AdditionalScreenType
    ) : NavDirections {
        override val actionId: Int = R.id.biometricFinishToAdditionalScreen

        override val arguments: Bundle
            /**
             * The getter runs on every access, so each read builds a new Bundle from the current
             * field and throws if the type can be neither parcelled nor serialized.
             */
            @Suppress("JAVA_CLASS_ON_COMPANION")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
                    result.putParcelable("additionalScreenType", this.additionalScreenType as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AdditionalScreenType::class.java)) {
                    result.putSerializable("additionalScreenType", this.additionalScreenType as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(AdditionalScreenType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionGlobalFragmentSplash(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        /**
         * The blocked-user argument is handed to ActionFactory together with the key
         * "blockedUserArgument".
         */
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument):
                NavDirections = ActionFactory.create("blockedUserArgument", blockedUserArgument,
                blockedUserArgument)

        fun biometricFinishToMainPage(): NavDirections =
                ActionOnlyNavDirections(R.id.biometricFinishToMainPage)

        /**
         * Wraps the screen type in the data class above, which supplies both the action id and the
         * argument bundle.
         */
        fun biometricFinishToAdditionalScreen(additionalScreenType: AdditionalScreenType):
                NavDirections = BiometricFinishToAdditionalScreen(additionalScreenType)
    }
}
