/*
 * One-off stub events: open a screen by directions, which may be null, or go back.
 */
package com.elredex.presentation.screens.verificationstubscreen.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class VerificationStubScreenNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : VerificationStubScreenNews()
    object ComeBack : VerificationStubScreenNews()
}
