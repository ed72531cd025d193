/*
 * Turns the partnership dialog's actions into state and news. Opening builds the whole button set
 * from translated labels and the two flags. Each click leaves the state unchanged and returns the
 * news object of the same name. The copy-link and partner-area clicks it forwards are the same
 * ones the middleware reports to analytics.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class PartnershipProgramDialogReducer(
    private val labelHelper: LabelHelper,
) : Reducer<PartnershipProgramDialogState, PartnershipProgramDialogAction, PartnershipProgramDialogNews> {

    /**
     * Opening replaces the state rather than copying it, so anything held before is dropped.
     * Copy-link visibility follows only the link flag. For example, isUserHasPartner true with
     * isPartnerLinkVisible false shows withdrawal and transfer and hides learn more and copy link.
     * No branch produces both a new state and news.
     */
    override suspend fun reduce(
        oldState: PartnershipProgramDialogState,
        action: PartnershipProgramDialogAction,
    ): Pair<PartnershipProgramDialogState, PartnershipProgramDialogNews?> = when (action) {
        // A partner gets the money buttons; anyone else is told about the programme.
        is PartnershipProgramDialogAction.OnScreenOpened -> PartnershipProgramDialogState(
            copyLinkButtonLabel = labelHelper.getLabel("mobile.partnership.copy_link"),
            isCopyLinkButtonVisible = action.isPartnerLinkVisible,
            learnMoreButtonLabel = labelHelper.getLabel("mobile.partnership.learn_more"),
            isLearnMoreButtonVisible = !action.isUserHasPartner,
            withdrawalButtonLabel = labelHelper.getLabel("mobile.partnership.withdrawal"),
            isWithdrawalButtonVisible = action.isUserHasPartner,
            transferButtonLabel = labelHelper.getLabel("mobile.partnership.transfer"),
            isTransferButtonVisible = action.isUserHasPartner,
            partnerAreaButtonLabel = labelHelper.getLabel("mobile.partnership.partner_area"),
        ) to null

        is PartnershipProgramDialogAction.OnCopyLinkClicked -> oldState to PartnershipProgramDialogNews.OnCopyLinkClicked
        is PartnershipProgramDialogAction.OnLearnMoreClicked -> oldState to PartnershipProgramDialogNews.OnLearnMoreClicked
        is PartnershipProgramDialogAction.OnWithdrawalClicked -> oldState to PartnershipProgramDialogNews.OnWithdrawalClicked
        is PartnershipProgramDialogAction.OnTransferClicked -> oldState to PartnershipProgramDialogNews.OnTransferClicked
        is PartnershipProgramDialogAction.OnPartnerAreaClicked -> oldState to PartnershipProgramDialogNews.OnPartnerAreaClicked
    }
}
