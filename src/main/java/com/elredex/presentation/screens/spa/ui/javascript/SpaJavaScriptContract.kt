/*
 * SpaJavaScriptInterface forwards each of these twelve calls on the main thread; copyToClipboard,
 * changeTitle and changeLanguage can receive null from the page, while the rest are typed
 * non-null.
 */
package com.elredex.presentation.screens.spa.ui.javascript

/**
 * What the SPA page can ask of the app through window.AndroidNative.
 */
interface SpaJavaScriptContract {
    fun copyToClipboard(content: String?)
    fun navigateTo(value: String)
    fun onSuccessAction(action: String)
    fun onCloseSpa(message: String)
    fun onAnalyticsEventReceived(json: String)
    fun changeTitle(title: String?)
    fun onPageLoaded(pageName: String)
    fun onPageRendered(pageName: String)
    fun changeLanguage(language: String?)
    fun logout()
    fun userHasBeenBlocked()
    fun convertBase64ToFileAndStoreIt(base64Data: String)
}
