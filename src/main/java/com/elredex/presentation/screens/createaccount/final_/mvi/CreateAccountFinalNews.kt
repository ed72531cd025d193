/*
 * One-shot events for the final screen's fragment. Each mirrors a middleware-result action with
 * the same payload, plus ComeBack for closing.
 */
package com.elredex.presentation.screens.createaccount.final_.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class CreateAccountFinalNews : News {
    data class OpenNextScreen(val navDirections: NavDirections) : CreateAccountFinalNews()
    object ComeBack : CreateAccountFinalNews()
    data class OpenMt4App(val login: String, val server: String) : CreateAccountFinalNews()
    data class ShowError(val errorMessage: String) : CreateAccountFinalNews()
}
