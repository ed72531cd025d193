/*
 * Actions of the link-social-network page: UI events first, then the results reported back after a
 * link attempt.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.mvi

import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.model.LinkSocialNetworkPageArguments
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType

sealed class LinkSocialNetworkPageAction : Action {
    data class OnScreenOpened(val provider: SocialNetworkType) : LinkSocialNetworkPageAction()
    object OnBackPressed : LinkSocialNetworkPageAction()
    data class OnPasswordChanged(val password: String) : LinkSocialNetworkPageAction()
    /**
     * Carries the page arguments built by the method screen together with the typed password. The
     * request therefore has the e-mail, the provider and the Google code or Facebook token.
     */
    data class OnLinkAccountClicked(val args: LinkSocialNetworkPageArguments, val password: String) :
        LinkSocialNetworkPageAction()
    object OnForgotPasswordClicked : LinkSocialNetworkPageAction()

    // Middleware results
    object ErrorNetworkConnection : LinkSocialNetworkPageAction()

    /**
     * errorToDisplay goes to a snackbar, passwordError under the password field.
     */
    data class OnSignInFailure(val errorToDisplay: String, val passwordError: String) : LinkSocialNetworkPageAction()
    object OnLinkSuccess : LinkSocialNetworkPageAction()
    data class OnLinkToUserFailure(val errorMessage: String) : LinkSocialNetworkPageAction()
}
