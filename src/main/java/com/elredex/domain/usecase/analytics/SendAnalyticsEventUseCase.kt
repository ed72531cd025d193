/*
 * Hands each event to the analytics repository; invoke, execute and send are three names for the
 * same call.
 */
package com.elredex.domain.usecase.analytics

import com.elredex.domain.model.analytics.AnalyticsEvent
import data.repository.analytics.AnalyticsRepository

class SendAnalyticsEventUseCase(private val analyticsRepository: AnalyticsRepository) {

    /**
     * This is not suspend, so it can be called from code outside a coroutine.
     */
    operator fun invoke(analyticsEvent: AnalyticsEvent) = analyticsRepository.log(analyticsEvent)

    fun execute(analyticsEvent: AnalyticsEvent) = invoke(analyticsEvent)

    fun send(analyticsEvent: AnalyticsEvent) = invoke(analyticsEvent)
}
