/*
 * Connects the registration account store to the flows BaseViewModel declares. State starts from a
 * default RegistrationAccountState, while actions and news go through shared flows.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountAction
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountNews
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountState
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountStore

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RegistrationAccountViewModel constructor(
    registrationAccountStore: RegistrationAccountStore,
) : BaseViewModel<RegistrationAccountState, RegistrationAccountAction, RegistrationAccountNews>() {
    /**
     * Seeding the flow with a default state means collectors always have a current value before
     * any action runs.
     */
    override val stateFlow: MutableStateFlow<RegistrationAccountState> = MutableStateFlow(
        RegistrationAccountState()
    )
    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value.
     * An action emitted while nothing collects is dropped.
     */
    override val actionFlow: MutableSharedFlow<RegistrationAccountAction> = MutableSharedFlow()
    /**
     * News follows the same rules, so one-off events sent before a subscriber appears are lost
     * rather than replayed.
     */
    override val newsFlow: MutableSharedFlow<RegistrationAccountNews> = MutableSharedFlow()
    override val store: RegistrationAccountStore = registrationAccountStore
}
