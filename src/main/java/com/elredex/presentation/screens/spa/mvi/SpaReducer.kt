/*
 * Maps each SPA action to a new state plus optional news. The loader turns on when the screen
 * opens or a URL is loaded. It turns off once the WebView reports progress, on errors and on the
 * update prompt. Bridge requests and middleware results become news such as opening a URL, copying
 * to the clipboard, opening chat, showing messages or going to the splash after logout. Every text
 * is looked up through LabelHelper at reduce time.
 */
package com.elredex.presentation.screens.spa.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.spa.ui.SpaFragmentDirections
import fadhil.hakim.trading.R

class SpaReducer(
    private val labelHelper: LabelHelper,
) : Reducer<SpaState, SpaAction, SpaNews> {

    /**
     * Actions that only the middleware acts on, such as OnClosePressed, OnChatClicked,
     * ReceiveNavigateTo or LogoutFromSpa, fall to the else branch and change nothing; their
     * results Close, OpenChat, OpenUrl and LoggedOut have their own branches. For success actions
     * the label key is built from the page's text, so the action "done" reads the key
     * "mobile.spa.success.done".
     */
    override suspend fun reduce(oldState: SpaState, action: SpaAction): Pair<SpaState, SpaNews?> = when (action) {
        is SpaAction.OnScreenOpened -> oldState.copy(toolbarTitle = action.spaArguments.screenTitle, isLoading = true) to null
        is SpaAction.OpenUrl -> oldState.copy(toolbarTitle = action.title ?: oldState.toolbarTitle, isLoading = true) to
            SpaNews.OpenUrl(action.url, action.cookies)
        is SpaAction.OnWebViewUrlLoaded,
        is SpaAction.OnPageLoaded,
        is SpaAction.OnPageRendered -> oldState.copy(isLoading = false) to null
        is SpaAction.ChangeTitleFromSpa -> oldState.copy(toolbarTitle = action.title ?: oldState.toolbarTitle) to null
        is SpaAction.ShowUpdateBrowser -> oldState.copy(
            isLoading = false,
            needShowUpdateBrowser = true,
            updateBrowserHeader = labelHelper.getLabel("mobile.spa.update_browser.header"),
            updateBrowserDescription = labelHelper.getLabel("mobile.spa.update_browser.description"),
            updateBrowserButton = labelHelper.getLabel("mobile.spa.update_browser.button"),
        ) to null
        is SpaAction.OnUpdateButtonClicked -> oldState to SpaNews.OpenPlayMarket(WEBVIEW_PACKAGE)
        is SpaAction.OnOpenBlackListedUrl -> oldState to SpaNews.OpenExternalBrowser(action.url)
        is SpaAction.CopyToClipboardFromSpa -> oldState to action.content?.let {
            // A null content from the page produces no news, so nothing is copied.
            SpaNews.CopyToClipboard(
                content = it,
                label = labelHelper.getLabel("mobile.spa.copy.label"),
                message = labelHelper.getLabel("mobile.spa.copy.message"),
            )
        }
        is SpaAction.ReceiveSuccessActionFromSpa -> oldState to SpaNews.ComeBackWithSuccessMessage(
            labelHelper.getLabel("mobile.spa.success.${action.action}")
        )
        // A message from the page is shown as the page closes.
        is SpaAction.ReceiveCloseSpa -> oldState to if (action.message.isBlank()) {
            // A blank message, even one of whitespace only, leaves the screen without any message.
            SpaNews.ComeBack
        } else {
            SpaNews.ComeBackWithSuccessMessage(action.message)
        }
        is SpaAction.Close -> oldState to SpaNews.ComeBack
        is SpaAction.CloseWithError -> oldState.copy(isLoading = false) to SpaNews.ComeBackWithErrorMessage(action.message)
        is SpaAction.ShowError -> oldState.copy(isLoading = false) to SpaNews.ShowErrorMessage(action.message)
        is SpaAction.OpenChat -> oldState to SpaNews.OpenChatScreen(
            licenceNumber = action.licenceNumber,
            groupId = action.groupId,
            visitorName = action.visitorName,
            visitorEmail = action.visitorEmail,
            customParams = hashMapOf("platform" to "android"),
        )
        is SpaAction.LanguageChanged -> oldState to SpaNews.ShowInfo(
            R.drawable.ic_success_info,
            labelHelper.getLabel("mobile.spa.language_changed"),
        )
        // The user data is gone, so the app starts again from the splash.
        is SpaAction.LoggedOut -> oldState to SpaNews.OpenScreenWithPossibleSuccessMessage(
            successMessage = labelHelper.getLabel("mobile.spa.logged_out"),
            navDirections = SpaFragmentDirections.actionGlobalFragmentSplash(),
        )
        is SpaAction.OnSuccessDownloadingFile -> oldState to
            SpaNews.ShowSuccessDownloadingFileInfo(labelHelper.getLabel("mobile.spa.file_downloaded"))
        is SpaAction.OnFailDownloadingFile -> oldState to
            SpaNews.ShowErrorMessage(labelHelper.getLabel("mobile.spa.file_download_failed"))
        else -> oldState to null
    }

    companion object {
        /**
         * Package of the system WebView, opened in the store when the user taps the update button.
         */
        private const val WEBVIEW_PACKAGE = "com.google.android.webview"
    }
}
