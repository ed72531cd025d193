package adapters

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * A list adapter built from adapter delegates; new lists are diffed in the background.
 */
class DelegatedListAdapter<T>(
    diffUtil: DiffUtil.ItemCallback<T>,
    vararg delegates: AdapterDelegate<List<T>>,
) : AsyncListDifferDelegationAdapter<T>(diffUtil, *delegates) {

    fun submitList(list: List<T>) {
        items = list
    }

    fun swap(list: List<T>) = submitList(list)
}
