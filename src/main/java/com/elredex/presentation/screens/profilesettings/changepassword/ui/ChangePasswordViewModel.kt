/*
 * Wires the change-password MVI types into BaseViewModel, starting from a default
 * ChangePasswordState and handing over the injected ChangePasswordStore.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordAction
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordNews
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordState
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordViewModel(changePasswordStore: ChangePasswordStore) :
    BaseViewModel<ChangePasswordState, ChangePasswordAction, ChangePasswordNews>(){
    override val stateFlow: MutableStateFlow<ChangePasswordState> = MutableStateFlow(ChangePasswordState())
    /**
     * Both shared flows use the defaults, with no replay and no buffer, so values emitted while
     * nothing collects are lost and a late collector sees only later ones.
     */
    override val newsFlow: MutableSharedFlow<ChangePasswordNews> = MutableSharedFlow()
    override val actionFlow: MutableSharedFlow<ChangePasswordAction> = MutableSharedFlow()
    override val store: ChangePasswordStore = changePasswordStore

}
