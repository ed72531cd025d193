package com.elredex.utils.ui.currency

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * An amount field shown as "<symbol><number>"; the number is read without the symbol.
 */
class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    var currencySymbol: String = ""

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /**
     * The typed amount; 0.0 for an empty or unreadable text.
     */
    val numericValue: Double
        get() = text?.toString().orEmpty()
            .removePrefix(currencySymbol)
            .filter { it.isDigit() || it == '.' }
            .toDoubleOrNull() ?: 0.0

    val value: Double get() = numericValue

    /**
     * Writes the current amount again behind the current symbol.
     */
    fun refreshText() {
        val digits = text?.toString().orEmpty().removePrefix(currencySymbol).filter { it.isDigit() || it == '.' }
        val newText = if (digits.isEmpty()) "" else currencySymbol + digits
        if (newText != text?.toString()) {
            setText(newText)
            setSelection(newText.length)
        }
    }
}
