/*
 * Sends an analytics event for two of the partnership dialog's clicks, copy link and partner area,
 * and does nothing for any other action. It runs as the only middleware of the dialog's store.
 */
package com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilemenu.partnershipprogramdialog.mvi.PartnershipProgramDialogAction

/**
 * Only reports the clicks; the dialog hands them to the profile menu itself.
 */
class PartnershipProgramDialogMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
) : Middleware<PartnershipProgramDialogAction>() {

    /**
     * Every branch reaches the null return, so this middleware never produces a follow-up action
     * of its own.
     */
    override suspend fun effect(action: PartnershipProgramDialogAction): PartnershipProgramDialogAction? {
        // The else branch covers opening and the learn-more, withdrawal and transfer clicks, none
        // of which send an event.
        when (action) {
            is PartnershipProgramDialogAction.OnCopyLinkClicked -> sendAnalyticsEvent(AnalyticsEvent.ClickCopyPartnerLink)
            is PartnershipProgramDialogAction.OnPartnerAreaClicked -> sendAnalyticsEvent(AnalyticsEvent.ClickGoToPartnerAreaButton)
            else -> Unit
        }
        return null
    }
}
