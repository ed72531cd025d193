package com.elredex.presentation.screens.additionalscreen.ui.model

/**
 * The interstitial shown after login: personal details missing, or verification required.
 */
enum class AdditionalScreenType {
    PERSONAL_INFO_REQUIRED,
    VERIFICATION_REQUIRED,
}
