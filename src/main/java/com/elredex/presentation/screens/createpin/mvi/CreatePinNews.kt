/*
 * One-shot effects of the PIN screen: a text message, going back, or opening another destination.
 */
package com.elredex.presentation.screens.createpin.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class CreatePinNews : News {
    data class Message(val content: String) : CreatePinNews()
    object ComeBack : CreatePinNews()
    data class OpenScreen(val navDirections: NavDirections?) : CreatePinNews()
}
