package com.elredex.presentation.screens.verificationstubscreen.ui.model

/**
 * Why verification is asked for; labelKey is the part of the label keys of the stub's texts.
 */
enum class VerificationStubScreenType(val labelKey: String) {
    // The grace period allows no new real account until the full verification is passed.
    VERIFICATION_GP_FULL_VERIFICATION_REQUIRED_STUB("gp_full_verification_required"),
    // Money operations need a verified profile.
    VERIFICATION_REQUIRED_STUB("verification_required")
}
