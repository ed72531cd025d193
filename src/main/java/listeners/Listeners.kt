package listeners

import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.listener.OnSingleClickListener

/**
 * A single click (see OnSingleClickListener) with a short vibration.
 */
fun View.setOnSingleVibrateClickListener(action: (View) -> Unit) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            action(v)
        }
    })
}
