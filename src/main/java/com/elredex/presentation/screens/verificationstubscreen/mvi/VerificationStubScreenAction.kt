/*
 * Actions of the verification stub: the first three come from the screen, while SetupScreen and
 * OpenVerification are produced by the middleware for the reducer to apply.
 */
package com.elredex.presentation.screens.verificationstubscreen.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument

sealed class VerificationStubScreenAction : Action {
    data class OnScreenOpened(val argument: VerificationStubScreenArgument) : VerificationStubScreenAction()
    object OnActionButtonClicked : VerificationStubScreenAction()
    /**
     * Has no middleware effect; the reducer maps it straight to ComeBack news.
     */
    object OnSkipButtonClicked : VerificationStubScreenAction()

    data class SetupScreen(
        val title: String,
        val description: String,
        val actionButtonLabel: String,
        val skipButtonLabel: String
    ) : VerificationStubScreenAction()

    data class OpenVerification(val spaArgument: SpaArgument) : VerificationStubScreenAction()
}
