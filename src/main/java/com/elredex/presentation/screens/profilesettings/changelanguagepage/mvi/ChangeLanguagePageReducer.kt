/*
 * Folds the change-language page's actions into state and news. isLoading stays true from opening
 * or a language click until a result or network action arrives. Results with a list replace the
 * shown languages, while failures keep the previous list and only raise an error.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class ChangeLanguagePageReducer(
    private val labelHelper: LabelHelper,
) : Reducer<ChangeLanguagePageState, ChangeLanguagePageAction, ChangeLanguagePageNews> {

    override suspend fun reduce(
        oldState: ChangeLanguagePageState,
        action: ChangeLanguagePageAction,
    ): Pair<ChangeLanguagePageState, ChangeLanguagePageNews?> = when (action) {
        is ChangeLanguagePageAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.language.title"),
            isLoading = true,
        ) to null

        is ChangeLanguagePageAction.OnLanguageClicked -> oldState.copy(isLoading = true) to null
        is ChangeLanguagePageAction.GetLanguagesSuccess -> oldState.copy(listOfLanguage = action.listOfLanguage, isLoading = false) to null
        is ChangeLanguagePageAction.GetLanguagesSuccessWithError ->
            oldState.copy(listOfLanguage = action.listOfLanguage, isLoading = false) to ChangeLanguagePageNews.ShowError(action.errorMessage)
        is ChangeLanguagePageAction.GetLanguagesFailure -> oldState.copy(isLoading = false) to ChangeLanguagePageNews.ShowError(action.errorMessage)
        // The new translations are in place now, so the title is read again in the new language.
        is ChangeLanguagePageAction.SetLanguageSuccess -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.language.title"),
            listOfLanguage = action.listOfLanguage,
            isLoading = false,
        ) to null
        is ChangeLanguagePageAction.SetLanguageSuccessWithError -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.language.title"),
            listOfLanguage = action.listOfLanguage,
            isLoading = false,
        ) to ChangeLanguagePageNews.ShowError(action.errorMessage)
        is ChangeLanguagePageAction.SetLanguageFailure -> oldState.copy(isLoading = false) to ChangeLanguagePageNews.ShowError(action.errorMessage)
        is ChangeLanguagePageAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            ChangeLanguagePageNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet"))
        is ChangeLanguagePageAction.OnBackPressed -> oldState to ChangeLanguagePageNews.ComeBack
    }
}
