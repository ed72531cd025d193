package helpers

import com.elredex.presentation.helper.LabelHelper
import dateformat.DateFormatter
import java.time.LocalDate
import java.time.ZoneId
import tradedetails.TradeDetailSource

/**
 * Texts of the economic events: flags, relative days and errors.
 */
class MarketsHelper(private val dateFormatter: DateFormatter) {

    /**
     * The address of the country's flag next to the trade-detail host; empty when either is unknown.
     */
    fun getCountryName(countryCode: String?, webViewHost: String): String =
        if (countryCode.isNullOrBlank() || webViewHost.isBlank()) {
            ""
        } else {
            TradeDetailSource.rootOf(webViewHost) + "/images/flags/${countryCode.lowercase()}.png"
        }

    /**
     * "Today 14:30", "Tomorrow 09:00", "Yesterday 18:00", else the date and time.
     */
    fun formatTime(time: String, todayLabel: String, tomorrowLabel: String, yesterdayLabel: String): String {
        val dateTime = dateFormatter.parse(time) ?: return time
        val today = LocalDate.now(ZoneId.systemDefault())
        val day = when (dateTime.toLocalDate()) {
            today -> todayLabel
            today.plusDays(1) -> tomorrowLabel
            today.minusDays(1) -> yesterdayLabel
            else -> dateFormatter.formatDay(dateTime.toLocalDate())
        }
        return "$day ${dateFormatter.formatTime(dateTime)}"
    }

    /**
     * The server's first field error, or the label for "no data".
     */
    suspend fun resolveErrors(labelHelper: LabelHelper, errors: Map<String, String>?): String =
        errors?.values?.firstOrNull { it.isNotBlank() } ?: labelHelper.getLabel("mobile.error.no_data")
}
