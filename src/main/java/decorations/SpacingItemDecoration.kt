package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list spacing: [top] above the first item, [between] between items, [bottom] below the
 * last one (all in pixels).
 */
class SpacingItemDecoration(
    private val top: Int,
    private val between: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0) top else between
        outRect.bottom = if (position == state.itemCount - 1) bottom else 0
    }
}
