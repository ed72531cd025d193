/*
 * Ties the profile menu's store to BaseViewModel through three flows. State starts from a default
 * ProfileMenuState, while user actions and one-off news travel on two shared flows.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuAction
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuNews
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuState
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileMenuViewModel(
    profileMenuStore: ProfileMenuStore,
) : BaseViewModel<ProfileMenuState, ProfileMenuAction, ProfileMenuNews>() {
    override val stateFlow = MutableStateFlow(ProfileMenuState())
    /**
     * A MutableSharedFlow with no replay and no buffer makes emit wait until every subscriber has
     * the value. With no subscriber the value is dropped, so news sent before the screen collects
     * is lost.
     */
    override val actionFlow = MutableSharedFlow<ProfileMenuAction>()
    override val newsFlow = MutableSharedFlow<ProfileMenuNews>()
    override val store: ProfileMenuStore = profileMenuStore
}
