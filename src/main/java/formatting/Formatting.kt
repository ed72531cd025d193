package formatting

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double?.orZero(): Double = this ?: 0.0

/**
 * A number with '.' as decimal separator and no grouping, rounded half-up to
 * [maxFractionDigits]; null gives "".
 */
fun Double?.toFormattedString(minFractionDigits: Int = 0, maxFractionDigits: Int = 2): String {
    if (this == null) return ""
    return DecimalFormat("0", DecimalFormatSymbols(Locale.US)).apply {
        minimumFractionDigits = minFractionDigits
        maximumFractionDigits = maxFractionDigits
        roundingMode = RoundingMode.HALF_UP
        isGroupingUsed = false
    }.format(this)
}
