/*
 * onCreateView wraps the binding's root in SwipeBackLayout. SwipeBackLayout watches touches and
 * takes over only a mostly horizontal drag to the right. While the drag lasts, the content follows
 * the finger through translationX. On release past a third of the width, the screen navigates up;
 * otherwise the content slides back.
 */
package com.elredex.presentation.base.basefunctionalfragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elredex.presentation.base.BaseFragment
import kotlin.math.abs

/**
 * A screen the user closes by swiping it to the right. A swipe that starts on one of
 * [getTouchDisabledViews] stays with that view.
 */
abstract class BaseSwipeableFragment<VM : ViewModel, VB : ViewBinding, S, N>(
    inflate: (LayoutInflater) -> VB
) : BaseFragment<VM, VB, S, N>(inflate) {

    /**
     * This is read on each ACTION_DOWN, so a subclass may return views that appear later. Hidden
     * views are ignored.
     */
    open fun getTouchDisabledViews(): List<View> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        return SwipeBackLayout(inflater.context).apply { addView(content) }
    }

    private fun onSwipedBack() {
        // Without isAdded, findNavController would throw on a detached fragment.
        if (isAdded) findNavController().navigateUp()
    }

    private inner class SwipeBackLayout(context: Context) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var startX = 0f
        private var startY = 0f
        private var tracking = false
        private var swiping = false

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.rawX
                    startY = ev.rawY
                    swiping = false
                    // Tracking is off when the press lands on a shown excluded view. That gesture
                    // can then never become a swipe.
                    tracking = getTouchDisabledViews().none { it.isShown && it.contains(ev.rawX, ev.rawY) }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.rawX - startX
                    val dy = ev.rawY - startY
                    // For example, with touchSlop 16, dx 40 and dy 15 start a swipe because 40 >
                    // 16 and 40 > 30. With dy 25 it does not start, because 40 is not greater than
                    // 50.
                    if (tracking && dx > touchSlop && dx > abs(dy) * 2) swiping = true
                }
            }
            // Once this returns true, the children receive a cancel and the following events come
            // to onTouchEvent.
            return swiping
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // When not swiping, the event gets the FrameLayout's default handling.
            if (!swiping) return super.onTouchEvent(event)
            val child = getChildAt(0)
            // Dragging left past the start point is clamped to 0, so the content never moves left.
            val dx = (event.rawX - startX).coerceAtLeast(0f)
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> child?.translationX = dx
                MotionEvent.ACTION_UP -> {
                    swiping = false
                    // For example, on a 1080-pixel-wide layout, a release beyond 360 closes the
                    // screen.
                    if (dx > width / 3f) onSwipedBack() else child?.translationX = 0f
                }
                MotionEvent.ACTION_CANCEL -> {
                    swiping = false
                    child?.translationX = 0f
                }
            }
            // While swiping, every event is consumed so it never reaches the children.
            return true
        }

        private fun View.contains(x: Float, y: Float): Boolean {
            val rect = Rect()
            getGlobalVisibleRect(rect)
            return rect.contains(x.toInt(), y.toInt())
        }
    }
}
