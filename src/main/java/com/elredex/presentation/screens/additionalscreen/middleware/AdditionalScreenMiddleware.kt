/*
 * Maps each additional-screen action to an analytics event. The event is sent only while the
 * screen type remembered from the opening action is personal-info-required. No follow-up action is
 * ever produced.
 */
package com.elredex.presentation.screens.additionalscreen.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenAction
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType

/**
 * Reports the personal-info stub's opening and its two buttons.
 */
class AdditionalScreenMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<AdditionalScreenAction>() {

    /**
     * Stays null until OnScreenOpened arrives, so button taps before that send nothing.
     */
    private var type: AdditionalScreenType? = null

    override suspend fun effect(action: AdditionalScreenAction): AdditionalScreenAction? {
        val event = when (action) {
            is AdditionalScreenAction.OnScreenOpened -> {
                type = action.additionalScreenType
                AnalyticsEvent.OpenedPersonalInfoRequiredStub
            }
            is AdditionalScreenAction.OnActionButtonClicked -> AnalyticsEvent.ClickProvidePersonalInfoButton
            is AdditionalScreenAction.OnSkipButtonClicked -> AnalyticsEvent.ClickNotNowPersonalInfoButton
        }
        // For the verification type the event is still chosen but dropped; for example,
        // OnSkipButtonClicked there sends nothing.
        if (type == AdditionalScreenType.PERSONAL_INFO_REQUIRED) sendAnalyticsEvent(event)
        return null
    }
}
