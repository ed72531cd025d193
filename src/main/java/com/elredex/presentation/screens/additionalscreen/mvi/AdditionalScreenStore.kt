package com.elredex.presentation.screens.additionalscreen.mvi

import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import datetime.DateTimeHelper

class AdditionalScreenStore(
    labelHelper: LabelHelper,
    defaultPreference: DefaultPreference,
    getUserDataUseCase: GetUserDataUseCase,
    dateTimeHelper: DateTimeHelper
) : Store<AdditionalScreenState, AdditionalScreenAction, AdditionalScreenNews>() {
    init {
        setReducer(AdditionalScreenReducer(labelHelper))
    }
}
