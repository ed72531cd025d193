/*
 * Decimal price input whose filter rejects any edit that would leave a non-number or too many
 * decimals.
 */
package com.elredex.utils.ui.price

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A price field: digits with at most [setPriceDigits] decimals; its number, or null when empty.
 */
class PriceEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var priceDigits = DEFAULT_DIGITS

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        filters = arrayOf(DecimalsFilter())
    }

    fun setPriceDigits(digits: Int) {
        // Negative counts become 0, allowing no decimals; only later edits are checked against it,
        // not text already present.
        priceDigits = digits.coerceAtLeast(0)
    }

    fun getNumericValue(): Double? = text?.toString()?.replace(',', '.')?.toDoubleOrNull()

    private inner class DecimalsFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Checks the text as it would be after the edit, with dest's dstart to dend range
            // replaced by the new source range.
            val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
            val decimals = result.substringAfter('.', "").length
            // Empty text and a lone "." pass as unfinished input. With 2 digits, "1.23" passes,
            // but typing 4 after it gives 3 decimals and returns "", which drops the edit.
            val isNumber = result.isEmpty() || result == "." || result.toDoubleOrNull() != null
            return if (isNumber && decimals <= priceDigits) null else ""
        }
    }

    private companion object {
        const val DEFAULT_DIGITS = 5
    }
}
