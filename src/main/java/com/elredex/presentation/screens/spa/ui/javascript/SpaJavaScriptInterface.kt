/*
 * Exposes the page bridge to script and re-posts every call to the main thread through one
 * Handler, so the contract is never called on the WebView's thread. Each call returns to the page
 * at once with no result and runs later, in the order posted.
 */
package com.elredex.presentation.screens.spa.ui.javascript

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The object added to the WebView as "AndroidNative". The page calls it on a WebView thread, so
 * each call is passed on to the main thread.
 */
class SpaJavaScriptInterface(private val contract: SpaJavaScriptContract) {

    /**
     * Bound to the main looper when the object is built.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun copyToClipboard(content: String?) = post { contract.copyToClipboard(content) }

    @JavascriptInterface
    fun navigateTo(value: String) = post { contract.navigateTo(value) }

    @JavascriptInterface
    fun onSuccessAction(action: String) = post { contract.onSuccessAction(action) }

    @JavascriptInterface
    fun onCloseSpa(message: String) = post { contract.onCloseSpa(message) }

    @JavascriptInterface
    fun onAnalyticsEventReceived(json: String) = post { contract.onAnalyticsEventReceived(json) }

    @JavascriptInterface
    fun changeTitle(title: String?) = post { contract.changeTitle(title) }

    @JavascriptInterface
    fun onPageLoaded(pageName: String) = post { contract.onPageLoaded(pageName) }

    @JavascriptInterface
    fun onPageRendered(pageName: String) = post { contract.onPageRendered(pageName) }

    @JavascriptInterface
    fun changeLanguage(language: String?) = post { contract.changeLanguage(language) }

    @JavascriptInterface
    fun logout() = post { contract.logout() }

    @JavascriptInterface
    fun userHasBeenBlocked() = post { contract.userHasBeenBlocked() }

    @JavascriptInterface
    fun convertBase64ToFileAndStoreIt(base64Data: String) = post { contract.convertBase64ToFileAndStoreIt(base64Data) }

    /**
     * Queues the block; it runs after the page's call has already returned.
     */
    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
