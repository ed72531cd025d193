/*
 * Immutable snapshot of the link-social-network page: toolbar, header, password field and button
 * texts plus a loading flag. Each text defaults to an empty string and the flag to false.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.mvi

import com.elredex.presentation.base.mvi.State

data class LinkSocialNetworkPageState(
    val toolbarTitle: String = "",
    val headerTitle: String = "",
    val headerSubtitle: String = "",
    val passwordTitle: String = "",
    val passwordHint: String = "",
    val passwordErrorText: String = "",
    val passwordDescriptionText: String = "",
    val buttonLinkLabel: String = "",
    val buttonForgotPasswordLabel: String = "",
    val isLoading: Boolean = false,
) : State
