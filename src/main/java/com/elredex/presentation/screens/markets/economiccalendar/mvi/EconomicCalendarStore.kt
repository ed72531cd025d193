/*
 * Builds the calendar store from one middleware and the reducer, passing the middleware its
 * dependencies. Each store creates its own middleware instance, so the loaded events, cursor and
 * expanded cards live only as long as this store.
 */
package com.elredex.presentation.screens.markets.economiccalendar.mvi

import android.content.Context
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetCurrentAccUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.economiccalendar.middleware.EconomicCalendarMiddleware
import dateformat.DateFormatter
import helpers.MarketsHelper
import json.JsonConverter
import markets.EconomicCalendarRepository
import preferences.CalendarFilterPreferences
import tradedetails.TradeDetailSource

class EconomicCalendarStore(
    context: Context,
    labelHelper: LabelHelper,
    preferences: CalendarFilterPreferences,
    sourceFrom: TradeDetailSource,
    eventsRepo: EconomicCalendarRepository,
    countriesRepo: MarketsHelper,
    dateFormatter: DateFormatter,
    filterRepo: JsonConverter,
    getCurrentAccUseCase: GetCurrentAccUseCase,
    defaultPreference: DefaultPreference,
) : Store<EconomicCalendarState, EconomicCalendarAction, EconomicCalendarNews>() {
    init {
        setMiddlewares(
            listOf(
                EconomicCalendarMiddleware(
                    context,
                    labelHelper,
                    preferences,
                    sourceFrom,
                    eventsRepo,
                    countriesRepo,
                    dateFormatter,
                    filterRepo,
                )
            )
        )
        // The reducer keeps no fields, so all paging and expansion state stays in the middleware.
        setReducer(EconomicCalendarReducer())
    }
}
