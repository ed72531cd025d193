/*
 * Assembles the profile menu store from one ProfileMenuMiddleware, built from the injected context
 * and use cases, and a ProfileMenuReducer. Both share the same LabelHelper, so the middleware's
 * default error label and the reducer's texts come from one source.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi

import android.content.Context
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.middleware.ProfileMenuMiddleware
import configs.GetCountryConfigsUseCase
import spa.GetFullExternalSpaUseCase

class ProfileMenuStore(
    context: Context,
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase,
    getFullExternalSpaUseCase: GetFullExternalSpaUseCase,
    getCountryConfigsUseCase: GetCountryConfigsUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
) : Store<ProfileMenuState, ProfileMenuAction, ProfileMenuNews>() {
    /**
     * Both are set in init, so the store has its middleware and reducer as soon as it is built.
     * One middleware instance is created per store, so the user it caches belongs to that store
     * alone.
     */
    init {
        setMiddlewares(
            listOf(
                ProfileMenuMiddleware(
                    context = context,
                    labelHelper = labelHelper,
                    getUserDataUseCase = getUserDataUseCase,
                    getFullExternalSpaUseCase = getFullExternalSpaUseCase,
                    getCountryConfigsUseCase = getCountryConfigsUseCase,
                    sendAnalyticsEvent = sendAnalyticsEventUseCase,
                )
            )
        )
        setReducer(ProfileMenuReducer(labelHelper))
    }
}
