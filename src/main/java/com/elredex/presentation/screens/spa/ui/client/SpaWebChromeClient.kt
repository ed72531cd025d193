package com.elredex.presentation.screens.spa.ui.client

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the page's file inputs to the screen, which picks the file and answers the callback.
 */
class SpaWebChromeClient(private val contract: SpaWebChromeClientContract) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        contract.onShowFileChoose(filePathCallback)
        return true
    }
}
