/*
 * Shows one page of trade instruments in a RecyclerView through a delegated list adapter with
 * swipe-to-action rows. newInstance stores the click callbacks and the initial list as fields. The
 * list is kept in tradeInstrumentsList, so data that arrives before the view exists is shown in
 * onViewCreated. updateInstrumentsList stores a new list and submits it at once. Row clicks and
 * swipes are routed through private methods to the shared swipe helper and to the callbacks.
 */
package com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate.TradeInstrumentsDiffUtil
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate.tradeInstrumentsAdapterDelegate
import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout
import com.elredex.databinding.TradeInstrumentsFlowSlideBinding
import fadhil.hakim.trading.R
import adapters.DelegatedListAdapter
import swipe.SwipeBinderHelper

open class TradeInstrumentsFlowSlideFragment : Fragment() {

    private var _binding: TradeInstrumentsFlowSlideBinding? = null

    private val binding get() = _binding

    var onInstrumentClicked: ((String) -> Unit)? = null
    var onFavoriteButtonClicked: ((String) -> Unit)? = null

    /**
     * Built on first use. Its lambdas call the private methods, which read the callback fields
     * when invoked, so callbacks assigned after construction still take effect.
     */
    private val adapter: DelegatedListAdapter<TradeInstrumentUiModel> by lazy {
        DelegatedListAdapter(
            TradeInstrumentsDiffUtil(),
            tradeInstrumentsAdapterDelegate(
                onInstrumentClicked = { onInstrumentClicked(it) },
                onFavoriteButtonClicked = { onFavoriteButtonClicked(it) },
                handleSwipeFromAdapter = { swipeToActionLayout, instrumentId ->
                    handleSwipeToActionFromAdapter(
                        swipeToActionLayout,
                        instrumentId
                    )
                }
            )
        )
    }

    /**
     * A single helper shared by all rows, so it can close whichever row is open.
     */
    private val swipeBinderHelper = SwipeBinderHelper()

    private var tradeInstrumentsList: List<TradeInstrumentUiModel> = listOf()

    private fun handleSwipeToActionFromAdapter(
        swipeToActionLayout: SwipeToActionLayout,
        instrumentId: String
    ) {
        swipeBinderHelper.handleSwipe(
            swipeToActionLayout,
            instrumentId
        )
    }

    /**
     * Closes any open swipe before forwarding the click, so a row is not left swiped open.
     */
    private fun onFavoriteButtonClicked(instrumentId: String) {
        swipeBinderHelper.closeSwipe()
        onFavoriteButtonClicked?.invoke(instrumentId)
    }

    private fun onInstrumentClicked(instrumentId: String) {
        onInstrumentClicked?.invoke(instrumentId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_trade_instruments_flow_slide, container, false)
        // Fails early with the resource name when the inflated layout lacks the list view.
        val rvInstrumentsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvInstrumentsList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvInstrumentsList)
            )
        // The cast requires the layout root to be a ConstraintLayout.
        _binding = TradeInstrumentsFlowSlideBinding.bind(view as ConstraintLayout)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so it is detached from the RecyclerView before the
        // binding is dropped.
        binding?.rvInstrumentsList?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before the stored list is rendered.
        setupUi()
        renderTradeInstruments(tradeInstrumentsList)
    }

    private fun renderTradeInstruments(instruments: List<TradeInstrumentUiModel>) {
        adapter.submitList(instruments)
    }

    private fun setupUi() {
        binding?.run {
            swipeBinderHelper.isSwipeEnabled = true
            rvInstrumentsList.adapter = adapter
            rvInstrumentsList.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * The list is kept so that a view created later renders it again.
     */
    fun updateInstrumentsList(tradeInstruments: List<TradeInstrumentUiModel>) {
        tradeInstrumentsList = tradeInstruments
        renderTradeInstruments(tradeInstrumentsList)
    }

    companion object {
        fun newInstance(
            onInstrumentClicked: ((String) -> Unit),
            onFavoriteButtonClicked: ((String) -> Unit),
            tradeInstrumentsList: List<TradeInstrumentUiModel> = listOf()
        ) = TradeInstrumentsFlowSlideFragment().apply {
            this.onInstrumentClicked = onInstrumentClicked
            this.onFavoriteButtonClicked = onFavoriteButtonClicked
            this.tradeInstrumentsList = tradeInstrumentsList
        }
    }
}
