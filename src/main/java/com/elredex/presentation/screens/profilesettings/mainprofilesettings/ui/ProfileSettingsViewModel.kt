/*
 * Connects the profile settings store to a view model by supplying the state, action and news
 * flows and the store that BaseViewModel declares. State starts from a default
 * ProfileSettingsState, and actions and news travel through shared flows created with no replay,
 * so a value emitted before anyone collects is not kept.
 */
package com.elredex.presentation.screens.profilesettings.mainprofilesettings.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsAction
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsNews
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsState
import com.elredex.presentation.screens.profilesettings.mainprofilesettings.mvi.ProfileSettingsStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileSettingsViewModel(
    profileSettingsStore: ProfileSettingsStore,
) : BaseViewModel<ProfileSettingsState, ProfileSettingsAction, ProfileSettingsNews>() {
    override val stateFlow = MutableStateFlow(ProfileSettingsState())
    override val actionFlow = MutableSharedFlow<ProfileSettingsAction>()
    override val newsFlow = MutableSharedFlow<ProfileSettingsNews>()
    override val store: ProfileSettingsStore = profileSettingsStore
}
