package com.elredex.presentation.screens.account

import java.util.Locale

/** A price of a position (open, close, take profit, stop loss) as its row and sheet show it: to the instrument's digits. */
fun positionPriceText(price: Double, digits: Int): String = String.format(Locale.US, "%.${digits}f", price)
