package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import com.elredex.presentation.screens.authorization.signin.mvi.SignInStore
import com.elredex.presentation.helper.LabelHelper
import lj.a_2
import oj.h_2
import ph.p_2
import com.elredex.data.preference.DefaultPreference
import qh.l_2
import qh.w_2
import upload.UserRepository

/**
 * Builds SignInStore from five scope bindings. parameters is not read.
 */
internal object SignInStoreDefinition : l_2<SignInStore>(2), p_2<h_2, a_2, SignInStore> {
    override fun invoke(
        scope: h_2,
        parameters: a_2
    ): SignInStore {
        val context = scope.a(null, w_2.a(Context::class.java), null) as Context
        val labelHelper = scope.a(null, w_2.a(LabelHelper::class.java), null) as LabelHelper
        val userRepository = scope.a(null, w_2.a(UserRepository::class.java), null) as UserRepository
        val defaultPreference = scope.a(null, w_2.a(DefaultPreference::class.java), null) as DefaultPreference
        val useCase = scope.a(null, w_2.a(SendAnalyticsEventUseCase::class.java), null) as SendAnalyticsEventUseCase
        // Positional arguments must follow SignInStore's constructor order. useCase is the
        // analytics use case and is passed last.
        return SignInStore(context, labelHelper, userRepository, defaultPreference, useCase)
    }
}
