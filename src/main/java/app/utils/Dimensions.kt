/*
 * Converts dp to whole pixels by truncating toPx, so 2.75 becomes 2.
 */
package app.utils

import android.content.Context
import app.util.toPx

fun Context.dpToPx(dp: Int): Int = toPx(this, dp).toInt()
