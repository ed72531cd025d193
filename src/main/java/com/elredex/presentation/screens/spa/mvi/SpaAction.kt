/*
 * All inputs and outputs of the SPA screen as one sealed type: screen events, calls the page makes
 * through the AndroidNative bridge, and results the middleware returns. The middleware and the
 * reducer each handle only some of these and ignore the rest.
 */
package com.elredex.presentation.screens.spa.mvi

import android.net.Uri
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaCookieModel
import com.elredex.presentation.screens.spa.ui.model.SpaDeviceModel

sealed class SpaAction : Action {
    data class OnScreenOpened(val spaArguments: SpaArgument, val spaDeviceModel: SpaDeviceModel) : SpaAction()
    object OnWebViewUrlLoaded : SpaAction()
    object OnClosePressed : SpaAction()
    object OnBackPressed : SpaAction()
    object OnChatClicked : SpaAction()
    object OnUpdateButtonClicked : SpaAction()
    data class OnOpenBlackListedUrl(val url: Uri) : SpaAction()
    object OnSuccessDownloadingFile : SpaAction()
    object OnFailDownloadingFile : SpaAction()

    // Calls of the AndroidNative bridge
    data class CopyToClipboardFromSpa(val content: String?) : SpaAction()
    /**
     * Matched by SpaEndpointType.fromType; an unknown value closes the screen.
     */
    data class ReceiveNavigateTo(val value: String) : SpaAction()
    data class ReceiveSuccessActionFromSpa(val action: String) : SpaAction()
    /**
     * A blank message closes the screen silently; otherwise the message is shown as a success
     * message.
     */
    data class ReceiveCloseSpa(val message: String) : SpaAction()
    data class ReceiveAnalyticsEvent(val json: String) : SpaAction()
    data class ChangeTitleFromSpa(val title: String?) : SpaAction()
    data class OnPageLoaded(val pageName: String) : SpaAction()
    /**
     * Carries no page name; the reducer only uses it to stop the loader.
     */
    object OnPageRendered : SpaAction()
    data class ChangeLanguageFromSpa(val language: String?) : SpaAction()
    object LogoutFromSpa : SpaAction()
    object OnUserBlocked : SpaAction()

    // Results of the middleware
    data class OpenUrl(val url: String, val cookies: SpaCookieModel, val title: String?) : SpaAction()
    object ShowUpdateBrowser : SpaAction()
    data class OpenChat(
        val licenceNumber: String,
        val groupId: String,
        val visitorName: String,
        val visitorEmail: String,
    ) : SpaAction()
    /**
     * CloseWithError leaves the screen with its message, while ShowError keeps the screen open.
     */
    data class CloseWithError(val message: String) : SpaAction()
    data class ShowError(val message: String) : SpaAction()
    object LanguageChanged : SpaAction()
    object LoggedOut : SpaAction()
    object Close : SpaAction()
}
