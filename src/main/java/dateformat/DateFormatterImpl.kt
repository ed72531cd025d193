/*
 * Parses ISO-8601 offset timestamps into the device's zone and formats times and days in the
 * current locale.
 */
package dateformat

import android.content.Context
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class DateFormatterImpl(private val context: Context) : DateFormatter {

    /**
     * Read on every call, so a locale change at runtime applies to the next format.
     */
    private val locale: Locale get() = context.resources.configuration.locales[0]

    /**
     * Text without an offset such as Z or +02:00 fails OffsetDateTime parsing and returns null.
     */
    override fun parse(isoDateTime: String): ZonedDateTime? = try {
        OffsetDateTime.parse(isoDateTime).atZoneSameInstant(ZoneId.systemDefault())
    } catch (e: DateTimeParseException) {
        null
    }

    override fun formatTime(dateTime: ZonedDateTime): String =
        dateTime.format(DateTimeFormatter.ofPattern("HH:mm", locale))

    override fun formatDay(date: LocalDate): String =
        date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", locale))
}
