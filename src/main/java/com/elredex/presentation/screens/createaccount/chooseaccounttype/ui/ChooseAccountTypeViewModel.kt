/*
 * Connects the account-type store to the shared BaseViewModel by supplying its three flows. The
 * state flow starts from a default ChooseAccountTypeState, and actions and news each travel
 * through their own shared flow.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeAction
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeNews
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeState
import com.elredex.presentation.screens.createaccount.chooseaccounttype.mvi.ChooseAccountTypeStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChooseAccountTypeViewModel(
    chooseAccountTypeStore: ChooseAccountTypeStore,
) : BaseViewModel<ChooseAccountTypeState, ChooseAccountTypeAction, ChooseAccountTypeNews>() {
    override val stateFlow = MutableStateFlow(ChooseAccountTypeState())
    override val actionFlow = MutableSharedFlow<ChooseAccountTypeAction>()
    /**
     * A MutableSharedFlow with default settings has no replay and no buffer. News emitted while
     * nothing is collecting is dropped, not kept for a later subscriber.
     */
    override val newsFlow = MutableSharedFlow<ChooseAccountTypeNews>()
    override val store: ChooseAccountTypeStore = chooseAccountTypeStore
}
