/*
 * Sets the activity window's system-bar layout and status bar colour.
 */
package ui

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

object StatusBarHelper {
    /** Lets the content draw behind the status and navigation bars. */
    fun enableEdgeToEdge(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    fun setTransparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Takes a colour resource id, which ContextCompat resolves to an ARGB value before it is
     * assigned.
     */
    fun setStatusBarColor(activity: Activity, @ColorRes color: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }
}
