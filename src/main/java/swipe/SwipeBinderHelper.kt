package swipe

import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout

/**
 * Keeps swipeable rows of a list apart from their recycled views: one row at most is open, and
 * a rebound row shows the state of its own id.
 */
class SwipeBinderHelper {

    private val layouts = mutableMapOf<String, SwipeToActionLayout>()
    private var openedId: String? = null

    var isSwipeEnabled: Boolean = true

    var allowSwipe: Boolean
        get() = isSwipeEnabled
        set(value) {
            isSwipeEnabled = value
        }

    fun bind(swipeToActionLayout: SwipeToActionLayout, idOfInstrument: String) {
        // A recycled view may still be registered under the id it showed before.
        layouts.entries.removeAll { it.value == swipeToActionLayout && it.key != idOfInstrument }
        layouts[idOfInstrument] = swipeToActionLayout
        swipeToActionLayout.setLockDrag(!isSwipeEnabled)
        swipeToActionLayout.onOpenStateChanged = { isOpened ->
            if (isOpened) {
                if (openedId != idOfInstrument) openedId?.let { layouts[it]?.close() }
                openedId = idOfInstrument
            } else if (openedId == idOfInstrument) {
                openedId = null
            }
        }
        if (openedId == idOfInstrument) swipeToActionLayout.open(false) else swipeToActionLayout.close(false)
    }

    fun handleSwipe(swipeToActionLayout: SwipeToActionLayout, id: String) = bind(swipeToActionLayout, id)

    fun attach(swipeToActionLayout: SwipeToActionLayout, id: String) = bind(swipeToActionLayout, id)

    fun closeOpened() {
        openedId?.let { layouts[it]?.close() }
        openedId = null
    }

    fun closeSwipe() = closeOpened()

    fun closeAll() {
        layouts.values.forEach { it.close() }
        openedId = null
    }
}
