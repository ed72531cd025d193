/*
 * Shows a list of economic calendar events with date rows, driven by a view model that takes user
 * actions and sends back full states and one-off news. onViewCreated binds the view model to the
 * view lifecycle, reports that the screen opened, then wires the list, pull-to-refresh, back
 * button, filter icon and reset link, each of which only forwards an action. renderState redraws
 * the toolbar, skeleton, empty stub and filter icon from each state. renderNews replaces the list
 * items, shows snackbars, navigates up or opens the filter dialog. A shared flag, set by the
 * latest list update, decides whether the data observer scrolls the list back to the top.
 */
package com.elredex.presentation.screens.markets.economiccalendar.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarAction
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarNews
import com.elredex.presentation.screens.markets.economiccalendar.mvi.EconomicCalendarState
import com.elredex.presentation.screens.markets.economiccalendar.ui.adapterdelegate.EconomicCalendarDiffUtil
import com.elredex.presentation.screens.markets.economiccalendar.ui.adapterdelegate.economicCalendarAdapterDelegate
import com.elredex.presentation.screens.markets.economiccalendar.ui.adapterdelegate.economicCalendarDateAdapterDelegate
import com.elredex.presentation.screens.markets.economiccalendar.ui.model.DisplayableEconomicCalendarEvents
import com.elredex.presentation.screens.markets.filterdialog.ui.EconomicCalendarFilterDialogFragment
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import com.elredex.databinding.FragmentEconomicCalendarBinding
import fadhil.hakim.trading.R
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.navigateUp
import fragmentextensions.showDialog
import app.ui.listener.OnSingleClickListener

class EconomicCalendarFragment :
    BaseFragment<EconomicCalendarViewModel, FragmentEconomicCalendarBinding, EconomicCalendarState, EconomicCalendarNews>(
        FragmentEconomicCalendarBinding::inflate
    ) {

    override val viewModel: EconomicCalendarViewModel by viewModel()

    /**
     * Created lazily once per fragment instance, so it outlives each view; onDestroyView detaches
     * it from the RecyclerView. Two delegates draw the date rows and event rows, and event clicks
     * come back through onItemClicked with the event id.
     */
    private val adapter by lazy {
        AsyncListDifferDelegationAdapter(
            EconomicCalendarDiffUtil(),
            AdapterDelegatesManager<List<DisplayableEconomicCalendarEvents>>().apply {
                addDelegate(economicCalendarDateAdapterDelegate())
                addDelegate(economicCalendarAdapterDelegate(::onItemClicked))
            }
        )
    }

    /**
     * Read by adapterDataObserver. It starts true, so the first inserted items scroll to the top,
     * and is then overwritten by isUpdatePosition from each news that replaces the list.
     */
    private var isObserverAdapter = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before the first action so the state and news caused by OnScreenOpened reach this
        // fragment; the view lifecycle scope stops collection when the view is destroyed.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(EconomicCalendarAction.OnScreenOpened)
        setupUi()
    }

    /**
     * Every state redraws every part, so the stub and the list get their visibility separately
     * from showStub and isEventsShow.
     */
    override fun renderState(state: EconomicCalendarState) {
        renderToolbar(state.toolbarTitle)
        renderUpcomingEventsSkeleton(state.isSkeletonLoading)
        renderStub(state)
        binding?.apply {
            ivFilter.setImageResource(state.filterIconResourceId)
            rvUpcomingEvents.isVisible = state.isEventsShow
        }
    }

    override fun renderNews(news: EconomicCalendarNews) {
        when (news) {
            is EconomicCalendarNews.UpdateEconomicCalendarEvent -> {
                updateAdapter(news.displayableEconomicCalendarEvents)
                // The same news both replaces the items and shows the error, so the list still
                // updates when an error message comes with it.
                showErrorSnackbar(news.errorMessage)
                // Assigned after the items are handed over; insert and remove callbacks from a
                // diff that AsyncListDiffer computes in the background arrive later and read this
                // new value.
                isObserverAdapter = news.isUpdatePosition
            }

            is EconomicCalendarNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is EconomicCalendarNews.ComeBack -> navigateUp()

            is EconomicCalendarNews.ShowInfo -> showSnackbar(
                news.icon,
                this,
                news.infoMessage
            )

            is EconomicCalendarNews.UpdateEconomicCalendarEventsWithoutInternet -> {
                // Offline variant: same list update, but an info snackbar with an icon is shown
                // instead of an error.
                updateAdapter(news.displayableEconomicCalendarEvents)
                showSnackbar(news.icon, this, news.infoMessage)
                isObserverAdapter = news.isUpdatePosition
            }

            is EconomicCalendarNews.ShowFiltersDialog -> {
                showEconomicCalendarDialogFragment(news.filterResult)
            }
        }
    }

    private fun updateAdapter(
        newList: List<DisplayableEconomicCalendarEvents>
    ) {
        // AsyncListDiffer compares this list with the previous one using EconomicCalendarDiffUtil
        // and reports inserts and removals to adapterDataObserver.
        adapter.items = newList
    }

    /**
     * Runs only when the binding exists; if it is null, nothing is wired.
     */
    private fun setupUi() = binding?.run {
        rvUpcomingEvents.adapter = adapter
        rvUpcomingEvents.layoutManager = LinearLayoutManager(requireContext())
        rvUpcomingEvents.addOnScrollListener(economicCalendarAdapterScrollListener())
        // Paired with the unregister call in onDestroyView, so a re-created view does not leave
        // two observers on the same adapter.
        adapter.registerAdapterDataObserver(adapterDataObserver)
        toolbar.toolbarMain.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(EconomicCalendarAction.OnBackPressed)
                }
            })
        }
        swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.blue_400)
            setOnRefreshListener {
                viewModel.obtainAction(EconomicCalendarAction.OnSwipeRefreshUsed)
                // The spinner is hidden as soon as the action is sent, without waiting for data;
                // loading is then shown through the skeleton state.
                hideSwipeRefreshLoader()
            }
        }
        ivFilter.apply {
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(EconomicCalendarAction.OnFiltersIconClicked)
                }
            })
        }

        tvResetFilter.setOnClickListener { resetAllFilter() }
    }

    // Jumps back to the top of the list when items change, unless the last update disabled it
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // positionStart and itemCount are ignored: an insert or removal at any position scrolls to
        // position 0, while changes and moves do not scroll.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (isObserverAdapter)
                binding?.rvUpcomingEvents?.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (isObserverAdapter)
                binding?.rvUpcomingEvents?.scrollToPosition(0)
        }
    }

    /**
     * A new listener, with its own stored offset, is created each time setupUi runs.
     */
    private fun economicCalendarAdapterScrollListener() = object : RecyclerView.OnScrollListener() {
        private var previewsScrollY = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // canScrollVertically(1) is false once the bottom is reached; requiring IDLE sends the
            // action once when a fling settles at the end, not on every scroll frame.
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewModel.obtainAction(EconomicCalendarAction.OnScrolledToEnd)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val recyclerViewScrollY = recyclerView.computeVerticalScrollOffset()
            // The stored offset moves only on jumps above 30 px: with 0 stored, an offset of 25
            // leaves it at 0, while 31 replaces it with 31.
            if (abs(recyclerViewScrollY - previewsScrollY) > 30) {
                previewsScrollY = recyclerViewScrollY
            }
        }
    }

    private fun renderStub(item: EconomicCalendarState) {
        binding?.apply {
            clNoEventsStub.isVisible = item.showStub
            tvNoEventsTitle.setText(item.noEventsTitle)
            tvNoEventsDescription.setText(item.noEventsDescription)
            tvResetFilter.setText(item.resetFilterLabel)
        }
    }

    private fun renderToolbar(text: String) {
        binding?.apply {
            toolbar.tvToolbarTitle.text = text
        }
    }

    private fun renderUpcomingEventsSkeleton(show: Boolean) {
        binding?.apply {
            // Fifteen placeholder views in three groups of five (icon, currency, title, time,
            // indicator), handed over together with the list.
            val views = listOf(
                iSkeleton.skeletonIcon,
                iSkeleton.skeletonCurrency,
                iSkeleton.skeletonTitle,
                iSkeleton.skeletonTime,
                iSkeleton.skeletonIndicator,
                iSkeleton.skeletonIconTwo,
                iSkeleton.skeletonCurrencyTwo,
                iSkeleton.skeletonTitleTwo,
                iSkeleton.skeletonTimeTwo,
                iSkeleton.skeletonIndicatorTwo,
                iSkeleton.skeletonIconThree,
                iSkeleton.skeletonCurrencyThree,
                iSkeleton.skeletonTitleThree,
                iSkeleton.skeletonTimeThree,
                iSkeleton.skeletonIndicatorThree,
            )
            setSkeletonsVisible(views, rvUpcomingEvents, show)
            // The skeleton container's own visibility is set here, apart from the individual
            // views.
            iSkeleton.root.isVisible = show
        }
    }

    private fun hideSwipeRefreshLoader() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    private fun onItemClicked(eventId: String) {
        viewModel.obtainAction(EconomicCalendarAction.OnItemEventClicked(eventId))
    }

    private fun resetAllFilter() {
        viewModel.obtainAction(EconomicCalendarAction.OnResetAllFiltersClicked)
    }

    /**
     * The dialog gets the current filters plus two callbacks into this fragment, so a reset or a
     * new selection returns to the view model as an action.
     */
    private fun showEconomicCalendarDialogFragment(filterResult: EconomicCalendarFilterResult) {
        EconomicCalendarFilterDialogFragment
            .newInstance(
                filterResult,
                ::resetAllFilter,
                ::selectedFilters
            )
            .showDialog(this)
    }

    private fun selectedFilters(filterResult: EconomicCalendarFilterResult) {
        viewModel.obtainAction(EconomicCalendarAction.OnNewFiltersSelected(filterResult))
    }

    override fun onDestroyView() {
        // The adapter is detached before super because the lazily created adapter outlives the
        // view; the observer is removed afterwards so the next onViewCreated can register it
        // again.
        binding?.rvUpcomingEvents?.adapter = null
        super.onDestroyView()
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }
}
