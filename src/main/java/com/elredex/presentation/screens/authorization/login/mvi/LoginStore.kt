/*
 * Assembles the login store from one LoginMiddleware and a LoginReducer, both set in init. The
 * store wraps the given LoginUseCase in a LoginByPinOrBiometricUseCase and the given
 * GetUserDataUseCase in a GetAdditionalScreenUseCase. It also passes getUserDataUseCase to the
 * middleware directly, so the wrapper and the middleware share one instance. The label helper and
 * default preference go to both the middleware and the reducer.
 */
package com.elredex.presentation.screens.authorization.login.mvi

import additionalscreen.GetAdditionalScreenUseCase
import android.content.Context
import auth.LoginHelper
import authorization.LoginByPinOrBiometricUseCase
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.login.middleware.LoginMiddleware
import usecase.LoginUseCase
import userdata.ClearUserDataUseCase

class LoginStore(
    context: Context,
    labelHelper: LabelHelper,
    loginHelper: LoginHelper,
    clearUserDataUseCase: ClearUserDataUseCase,
    defaultPreference: DefaultPreference,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase,
    loginUseCase: LoginUseCase,
    getUserDataUseCase: GetUserDataUseCase
) : Store<LoginState, LoginAction, LoginNews>() {
    init {
        setMiddlewares(
            listOf(
                LoginMiddleware(
                    context, labelHelper, LoginByPinOrBiometricUseCase(loginUseCase), clearUserDataUseCase,
                    defaultPreference, sendAnalyticsEventUseCase, GetAdditionalScreenUseCase(getUserDataUseCase),
                    getUserDataUseCase
                )
            )
        )
        // The login helper goes only to the reducer, which asks it whether fingerprint login is
        // available.
        setReducer(LoginReducer(labelHelper, loginHelper, defaultPreference))
    }
}
