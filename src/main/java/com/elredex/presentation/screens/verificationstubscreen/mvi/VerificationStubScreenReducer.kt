/*
 * Turns the stub's actions into state and navigation news.
 */
package com.elredex.presentation.screens.verificationstubscreen.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.screens.verificationstubscreen.ui.VerificationStubScreenFragmentDirections

class VerificationStubScreenReducer :
    Reducer<VerificationStubScreenState, VerificationStubScreenAction, VerificationStubScreenNews> {

    /**
     * SetupScreen copies the four texts into state and emits nothing. OpenVerification keeps the
     * state and emits OpenScreen with directions to the SPA screen carrying its argument. The skip
     * click emits ComeBack. Every other action, including the screen events the middleware
     * answers, leaves the state as is with no news.
     */
    override suspend fun reduce(
        oldState: VerificationStubScreenState,
        action: VerificationStubScreenAction
    ): Pair<VerificationStubScreenState, VerificationStubScreenNews?> = when (action) {
        is VerificationStubScreenAction.SetupScreen -> oldState.copy(
            title = action.title,
            description = action.description,
            actionButtonLabel = action.actionButtonLabel,
            skipButtonLabel = action.skipButtonLabel
        ) to null
        is VerificationStubScreenAction.OpenVerification -> oldState to VerificationStubScreenNews.OpenScreen(
            VerificationStubScreenFragmentDirections.verificationStubScreenToSpa(action.spaArgument)
        )
        is VerificationStubScreenAction.OnSkipButtonClicked -> oldState to VerificationStubScreenNews.ComeBack
        else -> oldState to null
    }
}
