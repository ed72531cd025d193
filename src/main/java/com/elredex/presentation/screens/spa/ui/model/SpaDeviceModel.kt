/*
 * Device facts used for the WebView version check, analytics and the tablet parameter.
 */
package com.elredex.presentation.screens.spa.ui.model

data class SpaDeviceModel(
    val deviceUserAgent: String,
    val hasWiFi: Boolean,
    val screenIsTablet: Boolean,
)
