/*
 * Reduces the link page's actions to state and one-shot news. Opening fills the labels, with the
 * header chosen by provider. Typing clears the password error, and tapping link starts the loader
 * and hides the keyboard. Every result action stops the loader. No connection shows an info
 * message, and a sign-in failure sets the field error plus an error message when that text isn't
 * blank. Link success and link failure both go on to PIN creation, and the failure carries its
 * message along.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.LinkSocialNetworkPageFragmentDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import fadhil.hakim.trading.R

class LinkSocialNetworkPageReducer(
    private val labelHelper: LabelHelper
) : Reducer<LinkSocialNetworkPageState, LinkSocialNetworkPageAction, LinkSocialNetworkPageNews> {

    /**
     * The when has no else, so a new action type fails to compile until it gets a branch here. For
     * example, OnSignInFailure with a blank errorToDisplay and a non-empty passwordError sets only
     * the field error and emits no news. Forgot password passes an empty error string with the
     * reset directions.
     */
    override suspend fun reduce(
        oldState: LinkSocialNetworkPageState,
        action: LinkSocialNetworkPageAction
    ): Pair<LinkSocialNetworkPageState, LinkSocialNetworkPageNews?> = when (action) {
        is LinkSocialNetworkPageAction.OnScreenOpened -> {
            // Only the header title depends on the provider: GOOGLE picks the Google key, and any
            // other type picks the Facebook key.
            oldState.copy(
                toolbarTitle = labelHelper.getLabel("mobile.link_social_network.title"),
                headerTitle = labelHelper.getLabel(
                    if (action.provider == SocialNetworkType.GOOGLE) {
                        "mobile.link_social_network.header_title_google"
                    } else {
                        "mobile.link_social_network.header_title_facebook"
                    }
                ),
                headerSubtitle = labelHelper.getLabel("mobile.link_social_network.header_subtitle"),
                passwordTitle = labelHelper.getLabel("mobile.link_social_network.password_title"),
                passwordHint = labelHelper.getLabel("mobile.link_social_network.password_hint"),
                passwordDescriptionText = labelHelper.getLabel("mobile.link_social_network.password_description"),
                buttonLinkLabel = labelHelper.getLabel("mobile.link_social_network.link"),
                buttonForgotPasswordLabel = labelHelper.getLabel("mobile.link_social_network.forgot_password"),
            ) to null
        }
        is LinkSocialNetworkPageAction.OnBackPressed -> oldState to LinkSocialNetworkPageNews.ComeBack
        is LinkSocialNetworkPageAction.OnPasswordChanged -> oldState.copy(passwordErrorText = "") to null
        is LinkSocialNetworkPageAction.OnLinkAccountClicked ->
            oldState.copy(isLoading = true) to LinkSocialNetworkPageNews.HideKeyboard
        is LinkSocialNetworkPageAction.OnForgotPasswordClicked -> oldState to
            LinkSocialNetworkPageNews.OpenNextScreenWithPossibleError(
                "",
                LinkSocialNetworkPageFragmentDirections.linkSocialNetworkToResetPasswordEmail()
            )
        is LinkSocialNetworkPageAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            LinkSocialNetworkPageNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet_connection"))
        is LinkSocialNetworkPageAction.OnSignInFailure -> oldState.copy(
            isLoading = false,
            passwordErrorText = action.passwordError
        ) to action.errorToDisplay.takeIf { it.isNotBlank() }?.let { LinkSocialNetworkPageNews.ShowError(it) }
        // Signed in and linked: the user goes on to create the PIN.
        is LinkSocialNetworkPageAction.OnLinkSuccess -> oldState.copy(isLoading = false) to
            LinkSocialNetworkPageNews.OpenNextScreenWithPossibleError(
                "",
                LinkSocialNetworkPageFragmentDirections.linkSocialNetworkToCreatePin(CreatePinType.AFTER_SIGN_IN)
            )
        // The password sign-in worked, so the session stands even though the link failed.
        is LinkSocialNetworkPageAction.OnLinkToUserFailure -> oldState.copy(isLoading = false) to
            LinkSocialNetworkPageNews.OpenNextScreenWithPossibleError(
                action.errorMessage,
                LinkSocialNetworkPageFragmentDirections.linkSocialNetworkToCreatePin(CreatePinType.AFTER_SIGN_IN)
            )
    }
}
