/*
 * Adds or removes a single tagged, full-size overlay with a centred spinner on the given host.
 * Later calls find the overlay by its tag, so a show followed by a hide works even from separate
 * callers.
 */
package com.elredex.presentation.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

private const val LOADER_TAG = "base_loader_overlay"

/**
 * Shows or hides a full-size progress overlay on [host]. The overlay consumes touches, so the
 * screen below cannot be used while it shows.
 */
internal fun renderLoaderOverlay(host: ViewGroup?, show: Boolean) {
    // A null host, for example when the fragment has no activity, makes the call do nothing.
    host ?: return
    val current = host.findViewWithTag<View>(LOADER_TAG)
    if (show) {
        // A second show keeps the first overlay, so one hide clears it.
        if (current != null) return
        val overlay = FrameLayout(host.context).apply {
            tag = LOADER_TAG
            isClickable = true
            isFocusable = true
            setBackgroundColor(0x33000000)
            addView(
                ProgressBar(host.context),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        host.addView(
            overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    } else if (current != null) {
        host.removeView(current)
    }
}
