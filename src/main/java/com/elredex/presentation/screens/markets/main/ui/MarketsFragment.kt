/*
 * Shows a markets screen made of an account card and a list of upcoming events, drawing the state
 * and one-off news that MarketsViewModel delivers through the BaseFragment contract. When the view
 * is created, it binds the view model to the view lifecycle scope, sends OnScreenOpened and then
 * wires the clicks and the RecyclerView. renderState fills the account card's texts and colors and
 * then switches skeleton placeholders on or off. renderNews feeds the event list and routes
 * snackbars through a callback from the host. Navigation clicks go to lambdas that only
 * newInstance sets, so on an instance created any other way those clicks do nothing.
 */
package com.elredex.presentation.screens.markets.main.ui

import adapters.DelegatedListAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.setSkeletonsVisible
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.toggleSkeleton
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import com.elredex.presentation.screens.markets.main.mvi.MarketsNews
import com.elredex.presentation.screens.markets.main.mvi.MarketsState
import com.elredex.presentation.screens.markets.main.ui.adapterdelegate.MarketsUpcomingEventsDiffUtil
import com.elredex.presentation.screens.markets.main.ui.adapterdelegate.marketsUpcomingEventsAdapterDelegate
import com.elredex.presentation.screens.markets.main.ui.model.MarketsAccountCardUiModel
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUIModel
import com.elredex.presentation.screens.markets.main.ui.model.MarketsUpcomingEventUiModel
import com.elredex.databinding.FragmentMarketsBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.listener.OnSingleClickListener

@Suppress("TooManyFunctions")
class MarketsFragment :
    BaseFragment<MarketsViewModel, FragmentMarketsBinding, MarketsState, MarketsNews>(
        FragmentMarketsBinding::inflate
    ) {
    override val viewModel: MarketsViewModel by viewModel()

    /**
     * These host callbacks stay null unless newInstance assigned them, and each call site uses
     * ?.invoke, so a missing callback is a silent no-op.
     */
    private var onShowAccountsClicked: (() -> Unit)? = null
    private var onShowAccountInfoClicked: (() -> Unit)? = null
    private var onShowEconomicCalendarClicked: (() -> Unit)? = null
    /**
     * Receives a block instead of running it directly, which leaves the host to decide whether and
     * when each snackbar block is executed.
     */
    private var onMarketsInvokeRequested: ((() -> Unit) -> Unit)? = null

    /**
     * Created lazily once per fragment instance, so it outlives each view and is detached in
     * onDestroyView. Row clicks pass their string to onItemClicked, which forwards it to the view
     * model as OnItemEventClicked.
     */
    private val adapter: DelegatedListAdapter<MarketsUpcomingEventUiModel> by lazy {
        DelegatedListAdapter(
            MarketsUpcomingEventsDiffUtil(),
            marketsUpcomingEventsAdapterDelegate(::onItemClicked)
        )
    }

    fun onItemClicked(item: String) {
        viewModel.obtainAction(MarketsAction.OnItemEventClicked(item))
    }

    /**
     * Does nothing while binding is null. The color fields are resource ids: the background is
     * resolved as a color state list for the tint and the text color as a single color, both
     * through the label's own context.
     */
    private fun renderAccountCard(accountCardUi: MarketsAccountCardUiModel) {
        binding?.apply {
            tvAccountPlatform.isVisible = accountCardUi.needShowPlatform
            ivAccountInfo.isVisible = accountCardUi.needShowInfo
            tvAccountNumber.text = accountCardUi.accountNumber
            tvAccountServerType.text = accountCardUi.accountServerType
            tvAccountPlatform.text = accountCardUi.accountPlatform
            tvAccountType.text = accountCardUi.accountType
            tvAccountBalance.text = accountCardUi.accountBalance
            tvAccountServerType.backgroundTintList =
                ContextCompat.getColorStateList(
                    tvAccountServerType.context,
                    accountCardUi.serverTypeBackgroundColor
                )
            tvAccountServerType.setTextColor(
                ContextCompat.getColor(
                    tvAccountServerType.context,
                    accountCardUi.serverTypeTextColor
                )
            )
        }
    }

    /**
     * skeletonAccountNumber is toggled for both the number text and the accounts icon, and
     * skeletonAccountBalance for both the balance and the info icon, so each of those skeletons
     * receives two calls with the same flag.
     */
    private fun renderAccountCardSkeleton(
        isLoading: Boolean,
        needShowPlatform: Boolean,
        needShowInfo: Boolean
    ) {
        binding?.apply {
            toggleSkeleton(skeletonAccountNumber, tvAccountNumber, isLoading)
            toggleSkeleton(skeletonAccountNumber, ivAccountsIcon, isLoading)
            toggleSkeleton(skeletonAccountBalance, tvAccountBalance, isLoading)
            toggleSkeleton(skeletonAccountServerType, tvAccountServerType, isLoading)
            toggleSkeleton(skeletonAccountType, tvAccountType, isLoading)
            // The platform and info pairs are toggled only when the card shows them, so while
            // loading, a hidden platform label or info icon is not swept into the skeleton
            // switching.
            if (needShowPlatform) {
                toggleSkeleton(skeletonAccountPlatform, tvAccountPlatform, isLoading)
            }
            if (needShowInfo) {
                toggleSkeleton(skeletonAccountBalance, ivAccountInfo, isLoading)
            }
        }
    }

    private fun renderMarketsUi(marketsUIModel: MarketsUIModel) {
        binding?.apply {
            tvUpcomingTitle.text = marketsUIModel.upcomingTitle
            tvShowMore.text = marketsUIModel.showMoreTitle
        }
    }

    /**
     * "Show more" is hidden while loading. The fifteen placeholders make three rows of five views
     * and are switched against rvUpcomingEvents. The skeleton layout's root is visible only while
     * isLoading is true.
     */
    private fun renderUpcomingEventsSkeleton(isLoading: Boolean) {
        binding?.apply {
            tvShowMore.isVisible = isLoading.not()
            iSkeleton.apply {
                val skeletonItems = listOf(
                    skeletonIcon,
                    skeletonCurrency,
                    skeletonTitle,
                    skeletonTime,
                    skeletonIndicator,

                    skeletonIconTwo,
                    skeletonCurrencyTwo,
                    skeletonTitleTwo,
                    skeletonTimeTwo,
                    skeletonIndicatorTwo,

                    skeletonIconThree,
                    skeletonCurrencyThree,
                    skeletonTitleThree,
                    skeletonTimeThree,
                    skeletonIndicatorThree
                )
                setSkeletonsVisible(
                    skeletonItems,
                    rvUpcomingEvents,
                    isLoading
                )
                root.isVisible = isLoading
            }
        }
    }

    private fun setupUi() {
        binding?.apply {
            tvAccountNumber.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    onShowAccountsClicked?.invoke()
                }
            })
            ivAccountsIcon.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    onShowAccountsClicked?.invoke()
                }
            })
            ivAccountInfo.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    onShowAccountInfoClicked?.invoke()
                }
            })

            // Besides the adapter and the layout manager, change animations are turned off just
            // below. That cast throws if the item animator is not a SimpleItemAnimator.
            rvUpcomingEvents.adapter = adapter
            rvUpcomingEvents.layoutManager = LinearLayoutManager(requireContext())
            (rvUpcomingEvents.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            swipeRefresh.setColorSchemeResources(R.color.blue_400)
            swipeRefresh.setOnRefreshListener { handleSwipeRefresh() }
            tvShowMore.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    onShowEconomicCalendarClicked?.invoke()
                }
            })
        }
    }

    /**
     * The spinner is stopped right after the action is sent, so it never waits for the refresh to
     * finish. Any loading feedback after that has to come from the state.
     */
    private fun handleSwipeRefresh() {
        viewModel.obtainAction(MarketsAction.OnSwipeRefreshUsed)
        hideSwipeRefreshLoader()
    }

    private fun hideSwipeRefreshLoader() {
        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun updateAdapter(data: List<MarketsUpcomingEventUiModel>) {
        adapter.submitList(data)
    }

    /**
     * The adapter is cleared before super so that the RecyclerView drops its reference to the
     * lazily held adapter, which lives longer than the view.
     */
    override fun onDestroyView() {
        binding?.rvUpcomingEvents?.adapter = null
        super.onDestroyView()
    }

    /**
     * bind gets the view lifecycle scope, and anything launched in that scope is cancelled when
     * the view is destroyed. OnScreenOpened is sent only after bind, and the listeners are
     * attached after that.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(MarketsAction.OnScreenOpened)
        setupUi()
    }

    /**
     * If onMarketsInvokeRequested is null, no snackbar branch shows anything. The upcoming-events
     * update still submits its list in that case.
     */
    override fun renderNews(news: MarketsNews) {
        when (news) {
            is MarketsNews.UpdateUpcomingEvents -> {
                updateAdapter(news.marketsUpcomingEventUiModel)
                // Every UpdateUpcomingEvents also passes its errorMessage to showErrorSnackbar,
                // after the list has been submitted.
                onMarketsInvokeRequested?.invoke { showErrorSnackbar(news.errorMessage) }
            }

            is MarketsNews.ShowError -> {
                onMarketsInvokeRequested?.invoke { showErrorSnackbar(news.errorMessage) }
            }

            is MarketsNews.ShowInfo -> {
                onMarketsInvokeRequested?.invoke { showSnackbar(news.icon, news.infoMessage) }
            }
        }
    }

    /**
     * The card content, including the visibility of the platform and info views, is applied first.
     * The skeleton pass then reads the same needShowPlatform and needShowInfo flags, so both steps
     * agree on which views exist.
     */
    override fun renderState(state: MarketsState) {
        renderAccountCard(state.accountCardUiModel)
        renderMarketsUi(state.marketsUIModel)
        renderAccountCardSkeleton(
            isLoading = state.isLoadingAccountData,
            needShowPlatform = state.accountCardUiModel.needShowPlatform,
            needShowInfo = state.accountCardUiModel.needShowInfo
        )
        renderUpcomingEventsSkeleton(state.isSkeletonLoading)
    }

    companion object {
        /**
         * Every lambda is required here and is stored on the new instance before it is returned.
         */
        fun newInstance(
            onShowAccountsClicked: () -> Unit,
            onShowEconomicCalendarClicked: () -> Unit,
            onShowAccountInfoClicked: () -> Unit,
            onMarketsInvokeRequested: (() -> Unit) -> Unit
        ): MarketsFragment {
            return MarketsFragment().apply {
                this.onShowAccountsClicked = onShowAccountsClicked
                this.onShowEconomicCalendarClicked = onShowEconomicCalendarClicked
                this.onShowAccountInfoClicked = onShowAccountInfoClicked
                this.onMarketsInvokeRequested = onMarketsInvokeRequested
            }
        }
    }

    /**
     * Declared on the instance and not in the companion, so reading the tag needs a
     * MarketsFragment object.
     */
    val fragmentTag: String = "TRADE_SCREEN_TAG"
}
