package app.ui.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming faster than [MIN_CLICK_INTERVAL] after the last
 * handled one, so a double tap does not run an action twice.
 */
abstract class OnSingleClickListener : View.OnClickListener {

    // Far enough back that the very first click always passes, whatever the clock reads.
    private var lastClickTime = -MIN_CLICK_INTERVAL

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        const val MIN_CLICK_INTERVAL = 600L
    }
}

/**
 * [action] runs on a click, but not again within [OnSingleClickListener.MIN_CLICK_INTERVAL].
 */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) = action(v)
    })
}
