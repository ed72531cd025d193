package delegation

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * An adapter of one delegate whose list updates are diffed.
 */
class DiffDelegationAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    delegates: AdapterDelegate<List<T>>,
) : AsyncListDifferDelegationAdapter<T>(diffCallback, delegates) {

    fun updateItems(newItems: List<T>) {
        items = newItems
    }
}
