package account

import java.util.Calendar
import java.util.TimeZone

/**
 * Whether positions can be changed now: the markets are closed over the weekend
 * (from Friday 22:00 to Sunday 22:00 UTC, by the server's clock).
 */
class OpenPositionUseCase {

    fun isMarketTime(serverTimeMillis: Long): Boolean {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = serverTimeMillis }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SATURDAY -> false
            Calendar.FRIDAY -> hour < WEEK_EDGE_HOUR
            Calendar.SUNDAY -> hour >= WEEK_EDGE_HOUR
            else -> true
        }
    }

    private companion object {
        const val WEEK_EDGE_HOUR = 22
    }
}
