package extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * An amount with two decimals and the currency's symbol, e.g. "$1,250.00"; an unknown code is
 * put after the number, a missing amount counts as 0.
 */
fun Double?.formatCurrency(currency: String?): String {
    val amount = this ?: 0.0
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    return runCatching {
        format.currency = Currency.getInstance(currency.orEmpty().uppercase(Locale.ROOT))
        format.format(amount)
    }.getOrElse {
        (NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }.format(amount) + " " + currency.orEmpty()).trim()
    }
}

/**
 * An event value as the server sent it; a missing one is shown as "-".
 */
fun String?.formatValue(): String = if (this.isNullOrBlank()) "-" else this

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

fun Spanned.toSpannable(): Spannable = SpannableString(this)

/**
 * Volatility of an event as 1 (low) to 3 (high); unknown counts as low.
 */
fun Int?.toVolatilityValue(): Int = (this ?: 1).coerceIn(1, 3)

/**
 * Keeps the first two characters of an e-mail's name part (or of the whole value) and stars the
 * rest, so analytics never receive it in full.
 */
fun String.mask(): String {
    val at = indexOf('@').takeIf { it >= 0 } ?: length
    return take(minOf(2, at)) + "*".repeat((at - 2).coerceAtLeast(0)) + substring(at)
}
