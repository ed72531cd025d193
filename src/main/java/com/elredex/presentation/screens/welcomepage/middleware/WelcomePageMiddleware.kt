/*
 * Sends an analytics event for each of the two welcome-page button clicks, each call wrapped in
 * justRunCatching; other actions send nothing.
 */
package com.elredex.presentation.screens.welcomepage.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageAction

class WelcomePageMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<WelcomePageAction>() {

    override suspend fun effect(action: WelcomePageAction): WelcomePageAction? {
        when (action) {
            is WelcomePageAction.SignUpClicked ->
                justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.ClickGetStartedButton) })
            is WelcomePageAction.SignInClicked ->
                justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.ClickMainLogInButton) })
            else -> {}
        }
        // Every action gives null here, so nothing follows from this middleware; the clicks'
        // navigation comes from WelcomePageReducer.
        return null
    }
}
