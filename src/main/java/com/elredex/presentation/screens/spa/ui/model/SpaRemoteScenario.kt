package com.elredex.presentation.screens.spa.ui.model

/**
 * What the SPA goes on to after the page it opens, e.g. verification after the personal details.
 */
enum class SpaRemoteScenario(val value: String) {
    NOTHING(""),
    SECURITY_SETTINGS("security-settings"),
    VERIFICATION("verification"),
}
