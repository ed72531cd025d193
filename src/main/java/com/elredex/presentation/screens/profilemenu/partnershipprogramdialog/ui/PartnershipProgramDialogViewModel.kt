/*
 * Gives the dialog's base view model its flows and its store. The store comes in through the
 * constructor, and state starts from a default PartnershipProgramDialogState. Actions and news use
 * MutableSharedFlow with the library defaults of no replay and no extra buffer.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogAction
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogNews
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogState
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PartnershipProgramDialogViewModel(
    partnershipProgramDialogStore: PartnershipProgramDialogStore,
) : BaseViewModel<
        PartnershipProgramDialogState,
        PartnershipProgramDialogAction,
        PartnershipProgramDialogNews,
        >() {
    override val stateFlow = MutableStateFlow(PartnershipProgramDialogState())
    override val actionFlow = MutableSharedFlow<PartnershipProgramDialogAction>()
    /**
     * With no replay, news emitted while no collector is active is not delivered to a later
     * collector.
     */
    override val newsFlow = MutableSharedFlow<PartnershipProgramDialogNews>()
    override val store: PartnershipProgramDialogStore = partnershipProgramDialogStore
}
