/*
 * Swipeable row driven by a ViewDragHelper: a drag captures only the content child, holds it
 * between minus the action's width and 0, and on release settles it fully open or closed. open and
 * close move it from code, either animated through the helper or by a direct offset, and both
 * paths report the target state to onOpenStateChanged. A slide runs frame by frame through
 * computeScroll. With fewer than two children there is no content and the action width is 0.
 */
package com.elredex.utils.ui.swipetoaction

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose last child (the content) slides left to show the first child (the action) behind
 * it at the end edge.
 */
class SwipeToActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var isDragLocked = false

    var onOpenStateChanged: ((isOpened: Boolean) -> Unit)? = null

    val isOpened: Boolean get() = contentView?.let { it.left < 0 } ?: false

    private val contentView: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val actionWidth: Int get() = if (childCount > 1) getChildAt(0).width else 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = !isDragLocked && child == contentView

        // With a 120 px action, a drag to -150 stops at -120 and one past 0 stops at 0.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = left.coerceIn(-actionWidth, 0)

        override fun getViewHorizontalDragRange(child: View) = actionWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Any leftward fling opens and any rightward one closes; with no velocity, position
            // decides: for a 120 px action, a release at -70 opens and one at -50 closes.
            val open = xvel < 0 || (xvel == 0f && releasedChild.left < -actionWidth / 2)
            settleTo(if (open) -actionWidth else 0)
        }
    })

    fun setLockDrag(lock: Boolean) {
        isDragLocked = lock
    }

    fun open(animated: Boolean = true) = moveTo(-actionWidth, animated)

    fun close(animated: Boolean = true) = moveTo(0, animated)

    private fun moveTo(left: Int, animated: Boolean) {
        val content = contentView ?: return
        // Without a layout yet, the content is offset at once instead of slid.
        if (animated && isLaidOut) {
            settleTo(left)
        } else {
            content.offsetLeftAndRight(left - content.left)
            onOpenStateChanged?.invoke(left < 0)
        }
    }

    private fun settleTo(left: Int) {
        val content = contentView ?: return
        // The listener hears the target state as the slide starts, not when it ends.
        if (dragHelper.smoothSlideViewTo(content, left, content.top)) postInvalidateOnAnimation()
        onOpenStateChanged?.invoke(left < 0)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The content keeps its slide across layouts.
        val offset = contentView?.left ?: 0
        super.onLayout(changed, left, top, right, bottom)
        contentView?.offsetLeftAndRight(offset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        if (isDragLocked) super.onInterceptTouchEvent(ev) else dragHelper.shouldInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDragLocked) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }
}
