/*
 * Builds a LoginStore for Koin by resolving each of its eight constructor dependencies by type
 * from the calling scope and passing them in order.
 */
package com.elredex.presentation.di.module

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import auth.LoginHelper
import com.elredex.presentation.screens.authorization.login.mvi.LoginStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.elredex.data.preference.DefaultPreference
import usecase.LoginUseCase
import userdata.ClearUserDataUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase

/**
 * Arguments are positional, so they must follow the LoginStore constructor's parameter order. The
 * ParametersHolder is ignored, and a listed type with no registered definition makes resolution
 * fail when the store is requested.
 */
inline val loginStoreFactory: Scope.(ParametersHolder) -> LoginStore
    get() = {
        LoginStore(
            get<Context>(),
            get<LabelHelper>(),
            get<LoginHelper>(),
            get<ClearUserDataUseCase>(),
            get<DefaultPreference>(),
            get<SendAnalyticsEventUseCase>(),
            get<LoginUseCase>(),
            get<GetUserDataUseCase>(),
        )
    }
