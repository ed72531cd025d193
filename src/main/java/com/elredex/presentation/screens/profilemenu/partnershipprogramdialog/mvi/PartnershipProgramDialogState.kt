/*
 * Holds the labels and visibility flags of the partnership dialog's buttons. By default every
 * label is blank and every flag is false, so no button shows until the opening action is reduced.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi

import com.elredex.presentation.base.mvi.State

data class PartnershipProgramDialogState(
    val copyLinkButtonLabel: String = "",
    val isCopyLinkButtonVisible: Boolean = false,
    val learnMoreButtonLabel: String = "",
    val isLearnMoreButtonVisible: Boolean = false,
    val withdrawalButtonLabel: String = "",
    val isWithdrawalButtonVisible: Boolean = false,
    val transferButtonLabel: String = "",
    val isTransferButtonVisible: Boolean = false,
    val partnerAreaButtonLabel: String = "",
) : State
