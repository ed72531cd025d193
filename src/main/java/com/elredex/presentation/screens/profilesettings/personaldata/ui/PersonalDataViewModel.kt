/*
 * Supplies BaseViewModel with the personal data store and the flows it works through. State begins
 * as a default PersonalDataState with the skeleton showing, and actions and news use shared flows
 * created without replay, so an emission with no collector is not kept.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataAction
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataNews
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataState
import com.elredex.presentation.screens.profilesettings.personaldata.mvi.PersonalDataStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PersonalDataViewModel(
    personalDataStore: PersonalDataStore,
) : BaseViewModel<PersonalDataState, PersonalDataAction, PersonalDataNews>() {
    override val stateFlow = MutableStateFlow(PersonalDataState())
    override val actionFlow = MutableSharedFlow<PersonalDataAction>()
    override val newsFlow = MutableSharedFlow<PersonalDataNews>()
    override val store: PersonalDataStore = personalDataStore
}
