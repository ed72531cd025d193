/*
 * Screen state of the method screen: the mode, the labels filled on opening, and the loader flag.
 * All texts stay empty until OnScreenOpened is reduced.
 */
package com.elredex.presentation.screens.authorization.authmain.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType

data class AuthMainState(
    val authMainType: AuthMainType = AuthMainType.SIGN_IN,
    val toolbarTitle: String = "",
    val emailButtonLabel: String = "",
    val googleButtonLabel: String = "",
    val facebookButtonLabel: String = "",
    val questionLabel: String = "",
    val questionButtonLabel: String = "",
    val isLoading: Boolean = false,
) : State
