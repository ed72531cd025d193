/*
 * One-off effects that the SPA reducer emits. They cover leaving the screen with or without a
 * message and navigating elsewhere. They also cover opening chat, a URL, the external browser or
 * the store page, copying to the clipboard and showing messages.
 */
package com.elredex.presentation.screens.spa.mvi

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News
import com.elredex.presentation.screens.spa.ui.model.SpaCookieModel

sealed class SpaNews : News {
    data class OpenScreenWithPossibleError(val errorMessage: String, val navDirections: NavDirections?) : SpaNews()
    data class OpenScreenWithPossibleSuccessMessage(val successMessage: String, val navDirections: NavDirections?) : SpaNews()
    /**
     * The reducer fills customParams with platform set to "android".
     */
    data class OpenChatScreen(
        val licenceNumber: String,
        val groupId: String,
        val visitorName: String,
        val visitorEmail: String,
        val customParams: HashMap<String, String>,
    ) : SpaNews()

    object ComeBack : SpaNews()
    data class ComeBackWithErrorMessage(val message: String) : SpaNews()
    data class ComeBackWithSuccessMessage(val message: String) : SpaNews()
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : SpaNews()
    data class ShowErrorMessage(val message: String) : SpaNews()
    data class CopyToClipboard(val content: String, val label: String, val message: String) : SpaNews()
    /**
     * Holds only the URL and cookies; the page title goes to the state instead.
     */
    data class OpenUrl(val url: String, val cookies: SpaCookieModel) : SpaNews()
    data class OpenExternalBrowser(val uri: Uri) : SpaNews()
    /**
     * The reducer always passes the system WebView package here.
     */
    data class OpenPlayMarket(val packageName: String) : SpaNews()
    data class ShowSuccessDownloadingFileInfo(val message: String) : SpaNews()
}
