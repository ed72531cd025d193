/*
 * Builds the navigation directions the biometric request screen can take. They lead to the finish
 * screen with the request type, to an additional screen with its type, or to the main page with no
 * arguments.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import fadhil.hakim.trading.R

/**
 * The private constructor leaves the companion factories as the only way to get directions.
 */
class BiometricRequestFragmentDirections private constructor() {

    data class BiometricRequestToBiometricFinish(val biometricRequestType: BiometricRequestType) : NavDirections {
        override val actionId: Int = R.id.biometricRequestToBiometricFinish

        /**
         * A new Bundle is built on each read, and the keys are plain strings, so the receiving
         * side has to use the same text.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("biometricRequestType", biometricRequestType) }
    }

    data class BiometricRequestToAdditionalScreen(val additionalScreenType: AdditionalScreenType) : NavDirections {
        override val actionId: Int = R.id.biometricRequestToAdditionalScreen

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("additionalScreenType", additionalScreenType) }
    }

    companion object {
        fun biometricRequestToBiometricFinish(biometricRequestType: BiometricRequestType): NavDirections =
            BiometricRequestToBiometricFinish(biometricRequestType)

        fun biometricRequestToAdditionalScreen(additionalScreenType: AdditionalScreenType): NavDirections =
            BiometricRequestToAdditionalScreen(additionalScreenType)

        /**
         * ActionOnlyNavDirections carries only the action id, with no arguments.
         */
        fun biometricRequestToMainPage(): NavDirections = ActionOnlyNavDirections(R.id.biometricRequestToMainPage)
    }
}
