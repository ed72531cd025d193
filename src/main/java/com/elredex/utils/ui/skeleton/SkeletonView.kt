/*
 * Placeholder built in code: this FrameLayout holds a ShimmerFrameLayout, which holds one plain
 * rounded grey view filling it.
 */
package com.elredex.utils.ui.skeleton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import fadhil.hakim.trading.R

/**
 * A grey placeholder block that shimmers while its content loads; toggleSkeleton shows it in
 * place of the real view.
 */
class SkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val shimmerLayout: ShimmerFrameLayout? = ShimmerFrameLayout(context).apply {
        addView(
            View(context).apply {
                background = GradientDrawable().apply {
                    // Four density-independent pixels turned into pixels; at density 2.0 the
                    // radius is 8 px.
                    cornerRadius = resources.displayMetrics.density * 4
                    setColor(ContextCompat.getColor(context, R.color.grey_200))
                }
            },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    init {
        // This init runs after the shimmerLayout initializer above, as Kotlin runs them in order
        // of declaration; placed before it, the field would still be null here.
        addView(shimmerLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
