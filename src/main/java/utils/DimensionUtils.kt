/*
 * Converts dp to whole pixels; toInt truncates, so 1.5 px becomes 1.
 */
package utils

import android.content.Context
import app.util.toPx

object DimensionUtils {
    fun dpToPx(context: Context, dp: Int): Int = toPx(context, dp).toInt()
}
