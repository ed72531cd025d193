/*
 * Lists the actions of the change-language page: three from the user and the middleware's results
 * for loading and setting languages. The WithError variants carry both a list to show and a
 * message to display, while the Failure variants carry only a message.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi

import com.elredex.domain.model.language.LanguageModel
import com.elredex.presentation.base.mvi.Action

sealed class ChangeLanguagePageAction : Action {
    object OnScreenOpened : ChangeLanguagePageAction()
    object OnBackPressed : ChangeLanguagePageAction()
    data class OnLanguageClicked(val language: LanguageModel) : ChangeLanguagePageAction()

    // Results of the middleware
    data class GetLanguagesSuccess(val listOfLanguage: List<LanguageModel>) : ChangeLanguagePageAction()
    /**
     * The reducer shows this list and still raises the error message.
     */
    data class GetLanguagesSuccessWithError(val listOfLanguage: List<LanguageModel>, val errorMessage: String) : ChangeLanguagePageAction()
    data class GetLanguagesFailure(val errorMessage: String) : ChangeLanguagePageAction()
    data class SetLanguageSuccess(val listOfLanguage: List<LanguageModel>) : ChangeLanguagePageAction()
    data class SetLanguageSuccessWithError(val listOfLanguage: List<LanguageModel>, val errorMessage: String) : ChangeLanguagePageAction()
    data class SetLanguageFailure(val errorMessage: String) : ChangeLanguagePageAction()
    /**
     * Carries no message; the reducer answers with an info news and a translated no-internet text
     * rather than an error.
     */
    object ErrorNetworkConnection : ChangeLanguagePageAction()
}
