/*
 * Lists what the partnership dialog can send to its store. The opening action carries whether the
 * user has a partner and whether the link may be shown, and the five click objects carry no data.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi

import com.elredex.presentation.base.mvi.Action

sealed class PartnershipProgramDialogAction : Action {
    /**
     * The reducer uses these two flags to decide which buttons are visible.
     */
    data class OnScreenOpened(
        val isUserHasPartner: Boolean,
        val isPartnerLinkVisible: Boolean,
    ) : PartnershipProgramDialogAction()

    object OnCopyLinkClicked : PartnershipProgramDialogAction()
    object OnLearnMoreClicked : PartnershipProgramDialogAction()
    object OnWithdrawalClicked : PartnershipProgramDialogAction()
    object OnTransferClicked : PartnershipProgramDialogAction()
    object OnPartnerAreaClicked : PartnershipProgramDialogAction()
}
