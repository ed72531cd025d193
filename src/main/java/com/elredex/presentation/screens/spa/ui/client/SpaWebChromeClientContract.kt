/*
 * Receives the page's file-chooser request; the callback may be null.
 */
package com.elredex.presentation.screens.spa.ui.client

import android.net.Uri
import android.webkit.ValueCallback

interface SpaWebChromeClientContract {
    fun onShowFileChoose(callback: ValueCallback<Array<Uri>>?)
}
