/*
 * Builds the personal data store by passing the context, use case and preference to the
 * middleware, and the label helper to both the middleware and the reducer.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.personaldata.middleware.PersonalDataMiddleware

class PersonalDataStore(
    context: Context,
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase,
    defaultPreference: DefaultPreference,
) : Store<PersonalDataState, PersonalDataAction, PersonalDataNews>() {
    /**
     * Runs once per store, so each instance gets its own middleware list and reducer built from
     * the same LabelHelper.
     */
    init {
        setMiddlewares(listOf(PersonalDataMiddleware(context, labelHelper, getUserDataUseCase, defaultPreference)))
        setReducer(PersonalDataReducer(labelHelper))
    }
}
