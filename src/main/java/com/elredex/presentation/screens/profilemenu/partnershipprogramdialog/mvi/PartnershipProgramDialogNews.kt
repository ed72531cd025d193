package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi

import com.elredex.presentation.base.mvi.News

/**
 * Each click goes back to the profile menu through the callback of the same name.
 */
sealed class PartnershipProgramDialogNews : News {
    object OnCopyLinkClicked : PartnershipProgramDialogNews()
    object OnLearnMoreClicked : PartnershipProgramDialogNews()
    object OnWithdrawalClicked : PartnershipProgramDialogNews()
    object OnTransferClicked : PartnershipProgramDialogNews()
    object OnPartnerAreaClicked : PartnershipProgramDialogNews()
}
