/*
 * An economic calendar event: its country, currency, time, volatility, the actual, consensus and
 * previous values, and a localized title and description. Every field may be null.
 */
package com.elredex.domain.model.markets

data class UpcomingEventResult(
    val id: String?,
    val countryCode: String?,
    val currency: String?,
    val time: String?,
    val volatility: Int?,
    val actualCurrencyValue: String?,
    val consensusCurrencyValue: String?,
    val previousCurrencyValue: String?,
    val localizedEventText: LocalizedEventText?,
) {
    data class LocalizedEventText(
        val title: String?,
        val description: String?,
    )
}
