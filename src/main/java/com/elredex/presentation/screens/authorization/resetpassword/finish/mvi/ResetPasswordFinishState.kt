/*
 * View texts of the reset-password finish screen, empty until the screen-opened action fills them
 * from labels.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.mvi

import com.elredex.presentation.base.mvi.State

data class ResetPasswordFinishState(
    val title: String = "",
    val description: String = "",
    val signInText: String = "",
    val checkInboxText: String = "",
) : State
