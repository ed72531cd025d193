package app.util

import android.content.Context
import android.util.TypedValue

/** [dp] in pixels for this context's display. */
fun toPx(context: Context, dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
