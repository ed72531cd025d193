/*
 * Gives this screen's view model to the base class as three flows plus the store. Actions flow
 * into the store, and state and news flow back out to the fragment.
 */
package com.elredex.presentation.screens.profilesettings.changelanguagepage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageAction
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageNews
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageState
import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChangeLanguagePageViewModel(changeLanguagePageStore: ChangeLanguagePageStore) : BaseViewModel<ChangeLanguagePageState, ChangeLanguagePageAction, ChangeLanguagePageNews>() {

    /**
     * Starts from a default ChangeLanguagePageState, so the fragment has a state to render before
     * the store sends any.
     */
    override val stateFlow: MutableStateFlow<ChangeLanguagePageState> =
        MutableStateFlow(
            ChangeLanguagePageState()
        )
    /**
     * A MutableSharedFlow() built with no arguments has no replay and no buffer. News sent while
     * nothing is collecting is dropped, and it is not replayed when the view comes back.
     */
    override val newsFlow: MutableSharedFlow<ChangeLanguagePageNews> = MutableSharedFlow()
    override val actionFlow: MutableSharedFlow<ChangeLanguagePageAction> = MutableSharedFlow()
    /**
     * The store is injected through the constructor and passed on to the base class unchanged.
     */
    override val store: ChangeLanguagePageStore = changeLanguagePageStore
}
