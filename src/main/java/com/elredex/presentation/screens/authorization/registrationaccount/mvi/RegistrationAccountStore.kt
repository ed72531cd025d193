/*
 * Builds the registration account store by handing its dependencies to one
 * RegistrationAccountMiddleware and giving the label helper to a RegistrationAccountReducer. The
 * constructor parameters are not kept as properties, so they live only inside those two objects.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.mvi

import android.content.Context

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.screens.authorization.registrationaccount.middleware.RegistrationAccountMiddleware

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase

import com.elredex.presentation.helper.LabelHelper

import license.GetLicenseByLicenseKeyUseCase

import com.elredex.data.preference.DefaultPreference

import registration.RegistrationUserUseCase

class RegistrationAccountStore(
    context: Context,
    labelHelper: LabelHelper,
    registrationUserUseCase: RegistrationUserUseCase,
    defaultPreference: DefaultPreference,
    sendAnalyticsEvent: SendAnalyticsEventUseCase,
    getLicenseByLicenseKeyUseCase: GetLicenseByLicenseKeyUseCase

) : Store<RegistrationAccountState, RegistrationAccountAction, RegistrationAccountNews>() {
    init {
        // The list holds a single middleware, so every dependency except labelHelper reaches this
        // store only through it.
        setMiddlewares(
            listOf(
                RegistrationAccountMiddleware(
                    context, labelHelper, registrationUserUseCase, defaultPreference,
                    sendAnalyticsEvent, getLicenseByLicenseKeyUseCase
                )
            )
        )
        // labelHelper is the only dependency shared by both the middleware and the reducer.
        setReducer(RegistrationAccountReducer(labelHelper))
    }
}
