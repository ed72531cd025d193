/*
 * Builds a SignInStore for Koin by resolving a Context, a LabelHelper, a UserRepository, a
 * DefaultPreference and a SendAnalyticsEventUseCase from the calling scope. Each lookup throws if
 * its type has no loaded definition.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import upload.UserRepository

internal object SignInStoreDefinition : (Scope, ParametersHolder) -> SignInStore {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SignInStore {
        val context = scope.get<Context>()
        val labelHelper = scope.get<LabelHelper>()
        val userRepository = scope.get<UserRepository>()
        val defaultPreference = scope.get<DefaultPreference>()
        val useCase = scope.get<SendAnalyticsEventUseCase>()
        // Arguments are passed by position, so this order must stay in step with the SignInStore
        // constructor.
        return SignInStore(context, labelHelper, userRepository, defaultPreference, useCase)
    }
}
