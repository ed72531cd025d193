/*
 * Builds the main settings store from a single middleware and the reducer. The middleware gets the
 * use cases for logging out, clearing user data, reading the user, turning biometrics off and
 * sending analytics. context, labelHelper and defaultPreference go to both, so the reducer reads
 * the same DefaultPreference instance the middleware receives.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.middleware.ProfileSettingsMiddleware
import settings.InactivateBiometricUseCase
import settings.LogOutUserUseCase
import userdata.ClearUserDataUseCase

class ProfileSettingsStore(
    context: Context,
    labelHelper: LabelHelper,
    logOutUserUseCase: LogOutUserUseCase,
    clearUserDataUseCase: ClearUserDataUseCase,
    getUserDataUseCase: GetUserDataUseCase,
    defaultPreference: DefaultPreference,
    inactivateBiometricUseCase: InactivateBiometricUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
) : Store<ProfileSettingsState, ProfileSettingsAction, ProfileSettingsNews>() {
    /**
     * The reducer reads the stored encrypted secret from that shared preference to show whether
     * biometric login is on.
     */
    init {
        setMiddlewares(
            listOf(
                ProfileSettingsMiddleware(
                    context,
                    labelHelper,
                    logOutUserUseCase,
                    clearUserDataUseCase,
                    getUserDataUseCase,
                    defaultPreference,
                    inactivateBiometricUseCase,
                    sendAnalyticsEventUseCase,
                )
            )
        )
        setReducer(ProfileSettingsReducer(context, labelHelper, defaultPreference))
    }
}
