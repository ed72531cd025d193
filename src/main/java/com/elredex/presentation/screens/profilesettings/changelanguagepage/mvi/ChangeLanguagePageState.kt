/*
 * Holds the change-language page's title, language list and loading flag, which start blank, empty
 * and not loading.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi

import com.elredex.domain.model.language.LanguageModel
import com.elredex.presentation.base.mvi.State

data class ChangeLanguagePageState(
    val toolbarTitle: String = "",
    val listOfLanguage: List<LanguageModel> = emptyList(),
    val isLoading: Boolean = false,
) : State
