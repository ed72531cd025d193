/*
 * Navigation targets that leave the repeat-PIN screen. The two data classes put their argument
 * into a new Bundle under a fixed key each time arguments is read. The factory methods return
 * either them or plain action ids without arguments, all typed as NavDirections.
 */
package com.elredex.presentation.screens.createrepeatpin.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import fadhil.hakim.trading.R

class CreateRepeatPinFragmentDirections private constructor() {

    data class CreateRepeatPinToBiometricRequest(val biometricRequestType: BiometricRequestType) : NavDirections {
        /**
         * As a data class it compares and hashes by its argument, so two requests for the same
         * type are equal.
         */
        override val actionId: Int = R.id.createRepeatPinToBiometricRequest

        /**
         * The key string must match the one the target reads the value back with; a fresh Bundle
         * is built on every read.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("biometricRequestType", biometricRequestType) }
    }

    data class CreateRepeatPinToAdditionalScreen(val additionalScreenType: AdditionalScreenType) : NavDirections {
        override val actionId: Int = R.id.createRepeatPinToAdditionalScreen

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("additionalScreenType", additionalScreenType) }
    }

    companion object {
        fun createRepeatPinToBiometricRequest(biometricRequestType: BiometricRequestType): NavDirections =
            CreateRepeatPinToBiometricRequest(biometricRequestType)

        fun createRepeatPinToAdditionalScreen(additionalScreenType: AdditionalScreenType): NavDirections =
            CreateRepeatPinToAdditionalScreen(additionalScreenType)

        /**
         * The main page and the profile settings take no argument, so only the action id is
         * carried.
         */
        fun createRepeatPinToMainPage(): NavDirections = ActionOnlyNavDirections(R.id.createRepeatPinToMainPage)

        fun createRepeatPinToProfileSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.createRepeatPinToProfileSettings)

        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)
    }
}
