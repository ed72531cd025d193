/*
 * Keeps one page fragment per list of instruments for a ViewPager2 and matches those pages to new
 * data. updatePages compares the incoming list of pages with the stored map. It adds missing
 * trailing pages, drops surplus ones, and pushes fresh lists into the pages that already exist.
 * Callers are told when this is done through onDataUpdated.
 */
package com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.TradeInstrumentsFlowSlideFragment

class TradeInstrumentsAdapter(
    fragment: Fragment,
    private val onInstrumentClicked: (String) -> Unit,
    private val onFavoriteButtonClicked: (String) -> Unit,
) : FragmentStateAdapter(fragment) {

    /**
     * Maps a page position to its fragment, keyed 0 until size, so the page count is the number of
     * entries.
     */
    private val tradeInstrumentCategories: MutableMap<Int, Fragment> = mutableMapOf()

    override fun getItemCount(): Int = tradeInstrumentCategories.size

    override fun createFragment(position: Int): Fragment {
        // A position with no stored fragment gets a new slide with an empty list and the same
        // callbacks.
        return tradeInstrumentCategories[position] ?: TradeInstrumentsFlowSlideFragment.newInstance(
            onInstrumentClicked,
            onFavoriteButtonClicked
        )
    }

    fun updatePages(
        pagesData: List<List<TradeInstrumentUiModel>>,
        onDataUpdated: () -> Unit
    ) {
        // An empty update removes all pages; when there are no pages already, nothing is notified.
        if (pagesData.isEmpty()) {
            if (tradeInstrumentCategories.isNotEmpty()) {
                notifyItemRangeRemoved(0, tradeInstrumentCategories.size)
                tradeInstrumentCategories.clear()
            }
        } else {
            // On the first non-empty update, each list gets its own slide, and each slide is
            // announced one by one at its index.
            if (tradeInstrumentCategories.isEmpty()) {
                pagesData.forEachIndexed { index, instrumentsList ->
                    tradeInstrumentCategories[index] = TradeInstrumentsFlowSlideFragment
                        .newInstance(
                            onInstrumentClicked,
                            onFavoriteButtonClicked,
                            instrumentsList
                        )
                    this.notifyItemInserted(index)
                }
            } else {
                // Growing: keys below the old size are refreshed. Each later index equals the
                // current map size when it is reached, so it is appended. For example, going from
                // 2 to 4 pages refreshes 0 and 1, then inserts 2 and 3.
                if (pagesData.size > tradeInstrumentCategories.size) {
                    pagesData.forEachIndexed { index, instrumentsList ->
                        if (index > tradeInstrumentCategories.size - 1) {
                            tradeInstrumentCategories[index] = TradeInstrumentsFlowSlideFragment
                                .newInstance(
                                    onInstrumentClicked,
                                    onFavoriteButtonClicked,
                                    instrumentsList
                                )
                            notifyItemInserted(index)
                        } else {
                            updateCreatedSlides(index, instrumentsList)
                        }
                    }
                } else if (pagesData.size < tradeInstrumentCategories.size) {
                    pagesData.forEachIndexed { index, instrumentsList ->
                        if (index > tradeInstrumentCategories.size - 1) {
                            notifyItemRemoved(index)
                        } else {
                            updateCreatedSlides(index, instrumentsList)
                        }
                    }
                    // Shrinking: the overlapping pages are refreshed above. The trailing keys are
                    // then removed, and the whole range is reported at once. For example, going
                    // from 5 to 3 pages removes keys 3 and 4 and reports notifyItemRangeRemoved(3,
                    // 2).
                    val oldSize = tradeInstrumentCategories.size
                    for (index in pagesData.size until oldSize) {
                        tradeInstrumentCategories.remove(index)
                    }
                    notifyItemRangeRemoved(pagesData.size, oldSize - pagesData.size)
                } else {
                    // Same count: only the contents of the existing slides change, and no
                    // structural notification is sent.
                    pagesData.forEachIndexed { index, instrumentsList ->
                        updateCreatedSlides(index, instrumentsList)
                    }
                }
            }
        }
        // Runs after every path, including an empty update on an empty adapter.
        onDataUpdated()
    }

    /**
     * Passes the new list to an existing slide; a key with no slide fragment is skipped.
     */
    private fun updateCreatedSlides(index: Int, instrumentsList: List<TradeInstrumentUiModel>) {
        (tradeInstrumentCategories[index] as? TradeInstrumentsFlowSlideFragment)?.updateInstrumentsList(
            instrumentsList
        )
    }
}
