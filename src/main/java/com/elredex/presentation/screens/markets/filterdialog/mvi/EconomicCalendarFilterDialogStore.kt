/*
 * Wires the filter dialog store with one middleware for labels and icons and its own new reducer.
 * The selection therefore lasts as long as this store instance.
 */
package com.elredex.presentation.screens.markets.filterdialog.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.markets.filterdialog.middleware.EconomicCalendarFilterDialogMiddleware
import preferences.CalendarFilterPreferences
import tradedetails.TradeDetailSource

class EconomicCalendarFilterDialogStore(
    labelHelper: LabelHelper,
    preferences: CalendarFilterPreferences,
    sourceFrom: TradeDetailSource,
) : Store<EconomicCalendarFilterDialogState, EconomicCalendarFilterDialogAction, EconomicCalendarFilterDialogNews>() {
    init {
        setMiddlewares(listOf(EconomicCalendarFilterDialogMiddleware(labelHelper, sourceFrom)))
        setReducer(EconomicCalendarFilterDialogReducer())
    }
}
