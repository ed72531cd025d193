/*
 * Pairs each navigation action that leaves the settings screen with its arguments for the
 * Navigation component. Actions without arguments become ActionOnlyNavDirections built in the
 * companion. Actions with one argument are small data classes whose arguments getter packs that
 * value into a Bundle under a fixed key. The reducer gets its directions from the companion
 * factories and sends them as OpenScreen news. The user-blocked action is handed to the graph-wide
 * directions.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import com.elredex.presentation.screens.blockeduser.ui.model.BlockedUserArgument
import com.elredex.presentation.screens.checkpin.ui.model.CheckPinType
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import fadhil.hakim.trading.NavGraphDirections
import fadhil.hakim.trading.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories and the nested classes as the only way to
 * get directions.
 */
class ProfileSettingsFragmentDirections private constructor() {
    /**
     * SpaArgument goes into the Bundle as a Parcelable under "spaArguments".
     */
    data class ProfileSettingsToSpa(val spaArguments: SpaArgument) : NavDirections {
        override val actionId: Int = R.id.profileSettingsToSpa

        /**
         * This is a getter, so every read builds a new Bundle from the current value.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("spaArguments", spaArguments) }
    }

    data class ProfileSettingsToCreatePin(val createPinType: CreatePinType) : NavDirections {
        override val actionId: Int = R.id.profileSettingsToCreatePin

        /**
         * The enum is stored with putSerializable, which works because Kotlin enums are
         * Serializable. The key must match the argument name the destination declares.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("createPinType", createPinType as Serializable) }
    }

    data class ProfileSettingsToCheckPin(val checkPinType: CheckPinType) : NavDirections {
        override val actionId: Int = R.id.profileSettingsToCheckPin

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("checkPinType", checkPinType as Serializable) }
    }

    data class ProfileSettingsToChangePassword(val changePasswordType: ChangePasswordType) : NavDirections {
        override val actionId: Int = R.id.profileSettingsToChangePassword

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("changePasswordType", changePasswordType as Serializable) }
    }

    data class ProfileSettingsToBiometricRequest(val biometricRequestType: BiometricRequestType) : NavDirections {
        override val actionId: Int = R.id.profileSettingsToBiometricRequest

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("biometricRequestType", biometricRequestType as Serializable) }
    }

    companion object {
        /**
         * These action ids take no arguments, so each factory returns directions with an empty
         * Bundle.
         */
        fun profileSettingsToPersonalData(): NavDirections = ActionOnlyNavDirections(R.id.profileSettingsToPersonalData)

        fun profileSettingsToUploadPhotoPage(): NavDirections = ActionOnlyNavDirections(R.id.profileSettingsToUploadPhotoPage)

        fun profileSettingsToConnectedServices(): NavDirections = ActionOnlyNavDirections(R.id.profileSettingsToConnectedServices)

        fun profileSettingsToChangeLanguagePage(): NavDirections = ActionOnlyNavDirections(R.id.profileSettingsToChangeLanguagePage)

        fun profileSettingsToBiometricRequest(biometricRequestType: BiometricRequestType): NavDirections =
            ProfileSettingsToBiometricRequest(biometricRequestType)

        fun profileSettingsToSpa(spaArguments: SpaArgument): NavDirections = ProfileSettingsToSpa(spaArguments)

        fun profileSettingsToCreatePin(createPinType: CreatePinType): NavDirections = ProfileSettingsToCreatePin(createPinType)

        fun profileSettingsToCheckPin(checkPinType: CheckPinType): NavDirections = ProfileSettingsToCheckPin(checkPinType)

        fun profileSettingsToChangePassword(changePasswordType: ChangePasswordType): NavDirections =
            ProfileSettingsToChangePassword(changePasswordType)

        /**
         * A global action that reaches the splash screen from anywhere in the graph; the reducer
         * uses it after a successful log-out.
         */
        fun actionGlobalFragmentSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_global_fragment_splash)

        /**
         * Delegates to the graph-wide directions instead of defining a local class.
         */
        fun actionGlobalFragmentUserBlocked(blockedUserArgument: BlockedUserArgument): NavDirections =
            NavGraphDirections.actionGlobalFragmentUserBlocked(blockedUserArgument)
    }
}
