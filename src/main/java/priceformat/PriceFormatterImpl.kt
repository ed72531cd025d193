/*
 * Implements the empty PriceFormatter interface and holds a Context, declaring no other members.
 */
package priceformat

import android.content.Context

class PriceFormatterImpl(private val context: Context) : PriceFormatter
