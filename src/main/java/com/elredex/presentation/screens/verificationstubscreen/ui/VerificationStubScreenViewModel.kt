/*
 * Connects the verification stub's store to the shared view-model base, handing it the state,
 * action and news flows it works with.
 */
package com.elredex.presentation.screens.verificationstubscreen.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenAction
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenNews
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenState
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class VerificationStubScreenViewModel(
    verificationStubScreenStore: VerificationStubScreenStore
) : BaseViewModel<VerificationStubScreenState, VerificationStubScreenAction, VerificationStubScreenNews>() {
    /**
     * Starts from a default VerificationStubScreenState until a reduced SetupScreen copies its
     * texts in.
     */
    override val stateFlow: MutableStateFlow<VerificationStubScreenState> =
        MutableStateFlow(VerificationStubScreenState())
    /**
     * Both shared flows have no replay or extra buffer, so an action or news emitted with no
     * collector is dropped.
     */
    override val actionFlow: MutableSharedFlow<VerificationStubScreenAction> = MutableSharedFlow()
    override val newsFlow: MutableSharedFlow<VerificationStubScreenNews> = MutableSharedFlow()
    override val store: VerificationStubScreenStore = verificationStubScreenStore
}
