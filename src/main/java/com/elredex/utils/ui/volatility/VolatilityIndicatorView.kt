/*
 * Draws three bars: setVolatility stores a level clamped to 0..3 and picks the colour of the
 * active bars, and onDraw paints that many bars from the left in it and the rest grey.
 */
package com.elredex.utils.ui.volatility

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import fadhil.hakim.trading.R

/**
 * Three bars that show the volatility (importance) of an economic event, 1 to 3.
 */
class VolatilityIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var level: Int = 0
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.grey_300)
    }

    fun setVolatility(volatility: Int) {
        // Level 0 takes the else colour, but no bar is then drawn with it.
        level = volatility.coerceIn(0, BARS)
        activePaint.color = ContextCompat.getColor(
            context,
            when (level) {
                1 -> R.color.green_400
                2 -> R.color.orange_400
                else -> R.color.red_400
            }
        )
        invalidate()
    }

    fun setImportance(importance: Int) = setVolatility(importance)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A gap is a twelfth of the width and the three bars share the rest: a 120 px view gets
        // gaps of 10 and bars 33.3 px wide starting at 0, 43.3 and 86.7.
        val gap = width / (BARS * 4f)
        val barWidth = (width - gap * (BARS - 1)) / BARS
        for (i in 0 until BARS) {
            val left = i * (barWidth + gap)
            canvas.drawRect(left, 0f, left + barWidth, height.toFloat(), if (i < level) activePaint else inactivePaint)
        }
    }

    private companion object {
        const val BARS = 3
    }
}
