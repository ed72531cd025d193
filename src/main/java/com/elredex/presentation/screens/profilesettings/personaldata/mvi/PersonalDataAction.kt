/*
 * Lists the events of the personal data screen: user input and the outcomes PersonalDataMiddleware
 * emits after loading the user, all handled by PersonalDataReducer. GetUserSuccess carries the
 * birth date separately, already formatted for display.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.mvi

import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Action

sealed class PersonalDataAction : Action {
    object OnScreenOpened : PersonalDataAction()
    object OnBackPressed : PersonalDataAction()
    object OnSwipeRefreshUsed : PersonalDataAction()
    object OnEditPlaceOfResidenceClicked : PersonalDataAction()
    object OnEditContactInformationClicked : PersonalDataAction()
    object OnEditIdentificationClicked : PersonalDataAction()

    // Results of the middleware
    data class GetUserSuccess(val user: UserModel, val dateOfBirth: String) : PersonalDataAction()
    data class GetUserFailure(val errorMessage: String) : PersonalDataAction()
    object ErrorNetworkConnection : PersonalDataAction()
}
