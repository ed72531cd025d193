package markets

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.markets.EconomicCalendarPage
import com.elredex.domain.model.markets.UpcomingEventResult

interface EconomicCalendarRepository {

    /**
     * The next events from now on, filtered by volatility and currency (empty lists: no filter).
     */
    suspend fun getNearestUpcomingEvents(
        volatility: List<Int>,
        currencies: List<String>,
    ): Result<List<UpcomingEventResult>>

    /**
     * One page of the calendar from [datetimeFrom] on; [after] is the cursor of the previous page.
     */
    suspend fun getEconomicCalendarPage(
        datetimeFrom: String,
        first: Int,
        after: String,
        volatility: List<Int>,
        currencies: List<String>,
    ): Result<EconomicCalendarPage>
}
