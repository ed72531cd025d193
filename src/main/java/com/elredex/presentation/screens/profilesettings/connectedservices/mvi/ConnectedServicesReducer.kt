/*
 * Drives the connected-services screen, where the user links or unlinks a Google and a Facebook
 * account. Opening loads the labels and shows the skeleton until the user's link flags arrive.
 * Tapping a row asks to unlink when that network is linked, or opens its linking when it is not.
 * Confirming, or a returned login result, shows the loader, and the middleware's success or
 * failure result hides it again. Every change to the link flags goes through withLinks, so the
 * alpha, background and button label of both rows stay in step with the flags.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import fadhil.hakim.trading.R

class ConnectedServicesReducer(
    private val labelHelper: LabelHelper,
) : Reducer<ConnectedServicesState, ConnectedServicesAction, ConnectedServicesNews> {

    /**
     * Link and unlink results change only the flag of the network they name. With Google linked
     * and Facebook not, LinkSocialNetworkSuccess(FACEBOOK) gives Google = true || false = true and
     * Facebook = false || true = true. A following UnlinkSocialNetworkSuccess(GOOGLE) gives Google
     * = true && false = false and leaves Facebook true. Clicks leave the state untouched and only
     * choose the news. A cancelled Facebook login just hides the loader and shows no message.
     */
    override suspend fun reduce(
        oldState: ConnectedServicesState,
        action: ConnectedServicesAction,
    ): Pair<ConnectedServicesState, ConnectedServicesNews?> = when (action) {
        is ConnectedServicesAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.connected_services.title"),
            descriptionLabel = labelHelper.getLabel("mobile.connected_services.description"),
            googleLabel = labelHelper.getLabel("mobile.connected_services.google"),
            facebookLabel = labelHelper.getLabel("mobile.connected_services.facebook"),
            isLoadingSkeleton = true,
        ) to null

        is ConnectedServicesAction.OnGettingUserSuccess ->
            withLinks(oldState, action.user.isGoogleLinked, action.user.isFacebookLinked).copy(isLoadingSkeleton = false) to null
        is ConnectedServicesAction.OnGettingUserFailure -> oldState.copy(isLoadingSkeleton = false) to
            ConnectedServicesNews.ShowError(labelHelper.getLabel("mobile.error.default"))

        // A linked service is unlinked only after the user confirms.
        is ConnectedServicesAction.OnGoogleClicked -> oldState to if (oldState.isGoogleLinked) {
            // The dialog only asks; nothing is unlinked and no loader shows until
            // OnDialogUnlinkClicked arrives.
            unlinkDialog(SocialNetworkType.GOOGLE)
        } else {
            // The loader is not turned on here; only GoogleActivityResultReceived turns it on.
            ConnectedServicesNews.OpenGoogleLinking
        }
        is ConnectedServicesAction.OnFacebookClicked -> oldState to if (oldState.isFacebookLinked) {
            unlinkDialog(SocialNetworkType.FACEBOOK)
        } else {
            // Again no loader yet. OnFacebookCallbackSuccess turns it on, while a cancel or a
            // failure only hides it.
            ConnectedServicesNews.OpenFacebookLinking
        }

        is ConnectedServicesAction.OnDialogUnlinkClicked,
        is ConnectedServicesAction.OnFacebookCallbackSuccess -> oldState.copy(isLoadingLoader = true) to null
        is ConnectedServicesAction.GoogleActivityResultReceived -> oldState.copy(isLoadingLoader = true) to null

        is ConnectedServicesAction.LinkSocialNetworkSuccess -> withLinks(
            oldState,
            isGoogleLinked = oldState.isGoogleLinked || action.type == SocialNetworkType.GOOGLE,
            isFacebookLinked = oldState.isFacebookLinked || action.type == SocialNetworkType.FACEBOOK,
        ).copy(isLoadingLoader = false) to ConnectedServicesNews.ShowInfo(
            R.drawable.ic_success_info,
            labelHelper.getLabel("mobile.connected_services.linked"),
        )
        is ConnectedServicesAction.UnlinkSocialNetworkSuccess -> withLinks(
            oldState,
            isGoogleLinked = oldState.isGoogleLinked && action.type != SocialNetworkType.GOOGLE,
            isFacebookLinked = oldState.isFacebookLinked && action.type != SocialNetworkType.FACEBOOK,
        ).copy(isLoadingLoader = false) to ConnectedServicesNews.ShowInfo(
            R.drawable.ic_success_info,
            labelHelper.getLabel("mobile.connected_services.unlinked"),
        )

        is ConnectedServicesAction.LinkSocialNetworkFailure -> oldState.copy(isLoadingLoader = false) to error(action.errorMessage)
        is ConnectedServicesAction.UnlinkSocialNetworkFailure -> oldState.copy(isLoadingLoader = false) to error(action.errorMessage)
        is ConnectedServicesAction.LinkingWithGoogleFailure -> oldState.copy(isLoadingLoader = false) to error(action.errorMessage)
        is ConnectedServicesAction.OnFacebookCallbackFailure -> oldState.copy(isLoadingLoader = false) to error(action.facebookError)
        is ConnectedServicesAction.OnFacebookCallbackCancel -> oldState.copy(isLoadingLoader = false) to null
        is ConnectedServicesAction.ErrorNetworkConnection -> oldState.copy(isLoadingLoader = false) to
            ConnectedServicesNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet"))
        is ConnectedServicesAction.OnBackPressed -> oldState to ConnectedServicesNews.ComeBack
    }

    /**
     * Maps a failure message to a ShowError. An empty message, which is the default of three
     * failure actions here, is replaced with the generic default label.
     */
    private suspend fun error(message: String) =
        ConnectedServicesNews.ShowError(message.ifEmpty { labelHelper.getLabel("mobile.error.default") })

    /**
     * Builds the unlink confirmation for the given network. All texts come from labels, and only
     * the type varies.
     */
    private suspend fun unlinkDialog(type: SocialNetworkType) = ConnectedServicesNews.ShowUnlinkDialog(
        title = labelHelper.getLabel("mobile.connected_services.unlink_dialog.title"),
        description = labelHelper.getLabel("mobile.connected_services.unlink_dialog.description"),
        socialNetworkType = type,
        positiveText = labelHelper.getLabel("mobile.connected_services.unlink"),
        negativeText = labelHelper.getLabel("mobile.connected_services.cancel"),
    )

    // A linked service is drawn in full with "Unlink"; one not linked is dimmed with "Link".
    private suspend fun withLinks(state: ConnectedServicesState, isGoogleLinked: Boolean, isFacebookLinked: Boolean) =
        state.copy(
            isGoogleLinked = isGoogleLinked,
            googleAlpha = if (isGoogleLinked) LINKED_ALPHA else NOT_LINKED_ALPHA,
            googleBackgroundId = background(isGoogleLinked),
            googleLinkOrUnlinkLabel = linkLabel(isGoogleLinked),
            isFacebookLinked = isFacebookLinked,
            facebookAlpha = if (isFacebookLinked) LINKED_ALPHA else NOT_LINKED_ALPHA,
            facebookBackgroundId = background(isFacebookLinked),
            facebookLinkOrUnlinkLabel = linkLabel(isFacebookLinked),
        )

    /**
     * Picks the outlined background for a linked row and its disabled variant for a row that is
     * not linked.
     */
    private fun background(isLinked: Boolean) =
        if (isLinked) R.drawable.bg_text_view_outline_grey_round_8 else R.drawable.bg_text_view_outline_grey_round_8_disabled

    /**
     * The button offers the opposite of the current state: a linked row shows the unlink label and
     * an unlinked row the link label.
     */
    private suspend fun linkLabel(isLinked: Boolean) =
        labelHelper.getLabel(if (isLinked) "mobile.connected_services.unlink" else "mobile.connected_services.link")

    companion object {
        // Full opacity marks a linked row; 0.5 draws an unlinked row at half opacity.
        private const val LINKED_ALPHA = 1f
        private const val NOT_LINKED_ALPHA = 0.5f
    }
}
