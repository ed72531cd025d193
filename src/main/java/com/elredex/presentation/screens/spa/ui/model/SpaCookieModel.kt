package com.elredex.presentation.screens.spa.ui.model

/**
 * SSO cookies, each a "name=value" string, set for baseUrl before the SPA page loads.
 */
data class SpaCookieModel(
    val baseUrl: String,
    val cookiesList: List<String>,
)
