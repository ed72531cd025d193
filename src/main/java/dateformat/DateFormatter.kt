package dateformat

import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Event times arrive as ISO-8601 texts and are shown in the device's zone and language.
 */
interface DateFormatter {
    fun parse(isoDateTime: String): ZonedDateTime?

    fun formatTime(dateTime: ZonedDateTime): String

    fun formatDay(date: LocalDate): String
}
