/*
 * Shows the trade screen: an account card, a horizontal row of instrument categories, and a pager
 * whose pages hold the instrument lists, one page per category. User input goes to TradeViewModel
 * as TradeAction values. The view model answers through renderState, which draws the account card
 * and its skeletons, and through renderNews, which pushes list contents, stub visibility, the
 * selected page, snackbars and one-off navigation. Instrument and trade-terminal clicks go through
 * the view model as news before reaching the callbacks from newInstance, while the account clicks
 * call those callbacks directly. onViewCreated binds the view model and sends OnScreenOpened
 * before setupUi attaches the adapters.
 */
package com.elredex.presentation.screens.trade.main.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import com.elredex.presentation.screens.trade.main.mvi.TradeNews
import com.elredex.presentation.screens.trade.main.mvi.TradeState
import com.elredex.presentation.screens.trade.main.ui.adapterdelegate.tradeInstrumentCategoriesAdapterDelegate
import com.elredex.presentation.screens.trade.main.ui.adapterdelegate.TradeInstrumentCategoriesDiffUtil
import com.elredex.presentation.screens.trade.main.ui.model.TradeAccountCardUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentCategoryUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentsStubUiModel
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.adapter.TradeInstrumentsAdapter
import adapters.DelegatedListAdapter
import com.elredex.databinding.FragmentTradeBinding
import app.ui.setSkeletonsVisible
import app.ui.showSnackbar
import app.ui.toggleSkeleton
import app.ui.listener.OnSingleClickListener
import app.extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class TradeFragment :
    BaseFragment<TradeViewModel, FragmentTradeBinding, TradeState, TradeNews>(
        FragmentTradeBinding::inflate
    ) {

    /**
     * These are set only through newInstance, which the hub also uses when the system restores
     * the tab. A fragment created any other way keeps them null, and the matching clicks and news
     * do nothing.
     */
    private var onInstrumentClicked: ((symbol: String) -> Unit)? = null
    private var onShowAccountsClicked: (() -> Unit)? = null
    private var onShowAccountInfoClicked: (() -> Unit)? = null
    private var onTradeButtonClicked: (() -> Unit)? = null

    /**
     * Lazy, so one adapter lives for the whole fragment and outlives each view. onDestroyView
     * detaches it, and setupUi attaches the same instance again. A category click only sends an
     * action; the pager moves when news comes back.
     */
    private val instrumentCategoriesAdapter by lazy {
        DelegatedListAdapter(
            diffUtil = TradeInstrumentCategoriesDiffUtil(),
            tradeInstrumentCategoriesAdapterDelegate { categoryId ->
                onInstrumentCategoryClicked(categoryId)
            },
        )
    }

    /**
     * Resolved through Koin's fragment-scoped viewModel delegate, so the same TradeViewModel
     * survives view recreation while the fragment lives.
     */
    override val viewModel by viewModel<TradeViewModel>()

    val fragmentTag = "MARKETS_SCREEN_TAG"

    /**
     * Only the id is forwarded. The selected category and page come back through the view model's
     * news, never straight from the click.
     */
    private fun onInstrumentCategoryClicked(categoryId: Int) {
        viewModel.obtainAction(action = TradeAction.OnInstrumentCategoryClicked(categoryId))
    }

    /**
     * Passed as a function reference to every TradeInstrumentsAdapter this fragment builds,
     * including the ones rebuilt by clearInstruments.
     */
    private fun onFavoriteButtonClicked(symbol: String) {
        viewModel.obtainAction(action = TradeAction.OnFavoriteButtonClicked(symbol))
    }

    /**
     * При выборе нового аккаунта необходимо очистить все от предыдущих данных
     */
    fun onNewAccountSelected() {
        // The views are emptied before the action is sent, so categories and pages of the previous
        // account are already gone when news for the new one arrives.
        clearInstrumentCategories()
        clearInstruments()
        viewModel.obtainAction(action = TradeAction.OnNewAccountSelected)
    }

    private fun clearInstruments() {
        // Для очистки RecyclerView внутри ViewPager2 предпочтительно пересоздать адаптер.
        // это сбрасывает состояние view элементов
        binding?.viewPagerOfInstrumentsByCategories?.apply {
            // Setting null first makes ViewPager2 let go of the old adapter and its pages before
            // the new one is attached. The new adapter stays empty until updateInstruments feeds
            // it.
            adapter = null
            adapter = TradeInstrumentsAdapter(
                fragment = this@TradeFragment,
                onInstrumentClicked = ::onInstrumentClicked,
                onFavoriteButtonClicked = ::onFavoriteButtonClicked,
            )
        }
    }

    private fun clearInstrumentCategories() {
        binding?.apply {
            // Hidden together with the categories. Only renderInstrumentsStub shows it again, and
            // only when the stub is off and content is allowed.
            ivSearchButton.isVisible = false
        }
        // Submitting an empty list lets the diff remove every category row rather than leaving
        // stale items.
        instrumentCategoriesAdapter.submitList(listOf())
    }

    override fun onResume() {
        super.onResume()
        // Sent on every return to the foreground, not only the first. It pairs with
        // OnScreenStopped in onStop.
        viewModel.obtainAction(action = TradeAction.OnScreenResumed)
    }


    override fun onStop() {
        super.onStop()
        viewModel.obtainAction(action = TradeAction.OnScreenStopped)
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the fragment. Detaching it here keeps the next view's
        // RecyclerView from sharing it with the old one.
        binding?.rvListOfInstrumentCategories?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound with the view lifecycle scope, so coroutines launched in it are cancelled when
        // this view is destroyed. Each new view binds again.
        viewModel.bind(
            viewLifecycleOwner.lifecycleScope,
            this,
        )
        // Sent on every view creation, including a return from the back stack, not just the first
        // open.
        viewModel.obtainAction(action = TradeAction.OnScreenOpened)
        setupUi()
    }

    override fun renderNews(news: TradeNews) {
        when (news) {
            is TradeNews.OpenDefaultNavigationScreen -> navigateTo(news.navDirections)
            is TradeNews.UpdateTradeFlow -> {
                // The stub runs first so visibility is right before content changes. The page is
                // selected last, after categories and pages have been submitted, because
                // ViewPager2 clamps setCurrentItem to the adapter's item count.
                renderInstrumentsStub(news.tradeInstrumentsStubUiModel)
                updateInstrumentCategories(news.instrumentCategories)
                updateInstruments(news.tradeInstruments)
                setCurrentInstrumentsPage(news.currentSelectedCategoriesPage)

                // snackbar
                news.networkErrorInfoIcon?.let {
                    // A snackbar appears only when the news carries an icon; a message without an
                    // icon is ignored.
                    showSnackbar(
                        icon = it,
                        fragment = this,
                        message = news.networkErrorInfoMessage,
                    )
                }
            }

            is TradeNews.UpdateCategoriesState -> {
                // Categories and the selected page change, but the instrument pages are left as
                // they are.
                renderInstrumentsStub(news.tradeInstrumentsStubUiModel)
                updateInstrumentCategories(news.instrumentCategories)
                setCurrentInstrumentsPage(news.currentSelectedCategoriesPage)
            }

            is TradeNews.UpdateInstrumentsState -> {
                // Pages are replaced without touching the selected page index.
                renderInstrumentsStub(news.tradeInstrumentsStubUiModel)
                updateInstruments(news.tradeInstruments)
            }

            is TradeNews.UpdateInstrumentLoadingState -> renderInstrumentsSkeleton(news.isLoadingInstrumentCategories)

            is TradeNews.OpenTradeDetailScreen ->
                onInstrumentClicked?.invoke(news.symbol)

            is TradeNews.OpenTradeTerminal ->
                onTradeButtonClicked?.invoke()
        }
    }

    /**
     * The card is drawn before its skeletons, so the platform and info visibility set by
     * renderAccountCard is already in place when the skeleton flags are checked.
     */
    override fun renderState(state: TradeState) {
        renderAccountCard(accountCardUiModel = state.accountCardUiModel)
        renderAccountCardSkeleton(
            shouldShowSkeleton = state.isLoadingAccountData,
            needShowPlatform = state.accountCardUiModel.needShowPlatform,
            needShowInfo = state.accountCardUiModel.needShowInfo,
        )
    }

    private fun renderAccountCard(accountCardUiModel: TradeAccountCardUiModel) {
        binding?.apply {
            // These two visibilities come from the model, and renderAccountCardSkeleton relies on
            // the same flags to decide whether to touch these views.
            tvAccountPlatform.isVisible = accountCardUiModel.needShowPlatform
            ivAccountInfo.isVisible = accountCardUiModel.needShowInfo

            tvAccountNumber.text = accountCardUiModel.accountNumber
            tvAccountServerType.text = accountCardUiModel.accountServerType
            tvAccountPlatform.text = accountCardUiModel.accountPlatform
            tvAccountType.text = accountCardUiModel.accountType
            tvAccountBalance.text = accountCardUiModel.accountBalance

            tvAccountServerType.apply {
                // The model holds color resource ids, not colors. The background takes a tint
                // state list and the text a single resolved color.
                backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    accountCardUiModel.serverTypeBackgroundColor,
                )
                setTextColor(
                    ContextCompat.getColor(tvAccountServerType.context, accountCardUiModel.serverTypeTextColor),
                )
            }
        }
    }

    /**
     * Each real view is paired with a skeleton and toggled with the same flag. The platform label
     * and the info icon are toggled only when the card shows them, so otherwise they keep the
     * visibility renderAccountCard gave them.
     */
    private fun renderAccountCardSkeleton(shouldShowSkeleton: Boolean, needShowPlatform: Boolean, needShowInfo: Boolean) {
        binding?.apply {
            toggleSkeleton<AppCompatTextView>(skeletonView = skeletonAccountNumber, realView = tvAccountNumber, shouldShowSkeleton = shouldShowSkeleton)
            toggleSkeleton<AppCompatImageView>(skeletonView = skeletonAccountNumber, realView = ivAccountsIcon, shouldShowSkeleton = shouldShowSkeleton)
            toggleSkeleton<AppCompatTextView>(skeletonView = skeletonAccountBalance, realView = tvAccountBalance, shouldShowSkeleton = shouldShowSkeleton)
            toggleSkeleton<AppCompatTextView>(skeletonView = skeletonAccountServerType, realView = tvAccountServerType, shouldShowSkeleton = shouldShowSkeleton)
            toggleSkeleton<AppCompatTextView>(skeletonView = skeletonAccountType, realView = tvAccountType, shouldShowSkeleton = shouldShowSkeleton)

            if (needShowPlatform) {
                toggleSkeleton<AppCompatTextView>(skeletonView = skeletonAccountPlatform, realView = tvAccountPlatform, shouldShowSkeleton = shouldShowSkeleton)
            }
            if (needShowInfo) {
                toggleSkeleton<AppCompatImageView>(skeletonView = skeletonAccountBalance, realView = ivAccountInfo, shouldShowSkeleton = shouldShowSkeleton)
            }
        }
    }

    private fun renderInstrumentsStub(tradeInstrumentsStubUiModel: TradeInstrumentsStubUiModel) {
        binding?.apply {
            tvTradeStubTitle.text = tradeInstrumentsStubUiModel.stubTitle
            tvTradeStubDescription.text = tradeInstrumentsStubUiModel.stubDescription
            tvTradeStubButton.text = tradeInstrumentsStubUiModel.stubButtonLabel
            llTradeStubContainer.isVisible = tradeInstrumentsStubUiModel.needShowStub
            // Search, categories and pager share one rule. For example, needShowStub=false with
            // needShowTradeInstrumentContent=true shows all three; needShowStub=true hides them
            // and shows the stub; both false hides everything here.
            ivSearchButton.isVisible = !tradeInstrumentsStubUiModel.needShowStub && tradeInstrumentsStubUiModel.needShowTradeInstrumentContent
            rvListOfInstrumentCategories.isVisible =
                !tradeInstrumentsStubUiModel.needShowStub && tradeInstrumentsStubUiModel.needShowTradeInstrumentContent
            viewPagerOfInstrumentsByCategories.isVisible =
                !tradeInstrumentsStubUiModel.needShowStub && tradeInstrumentsStubUiModel.needShowTradeInstrumentContent
        }
    }

    /**
     * showLoading=true shows the placeholders, and false hides them. updateInstruments calls it
     * with false once the pages have been updated.
     */
    private fun renderInstrumentsSkeleton(showLoading: Boolean) {
        binding?.apply {
            // skeletons of the categories row, then of the five instrument rows
            val skeletons = with(iSkeletonTradeInstruments) {
                // Twenty-eight views in all: three category placeholders and five fields for each
                // of five rows. They are handed over in one list so a single call can switch them.
                listOf(
                    skeletonCategoryOne,
                    skeletonCategoryTwo,
                    skeletonCategoryThree,
                    skeletonInstrumentOneIcon,
                    skeletonInstrumentOneSymbolName,
                    skeletonInstrumentOneDescription,
                    skeletonInstrumentOneCurrentPrice,
                    skeletonInstrumentOneDailyChange,
                    skeletonInstrumentTwoIcon,
                    skeletonInstrumentTwoSymbolName,
                    skeletonInstrumentTwoDescription,
                    skeletonInstrumentTwoCurrentPrice,
                    skeletonInstrumentTwoDailyChange,
                    skeletonInstrumentThreeIcon,
                    skeletonInstrumentThreeSymbolName,
                    skeletonInstrumentThreeDescription,
                    skeletonInstrumentThreeCurrentPrice,
                    skeletonInstrumentThreeDailyChange,
                    skeletonInstrumentFourIcon,
                    skeletonInstrumentFourSymbolName,
                    skeletonInstrumentFourDescription,
                    skeletonInstrumentFourCurrentPrice,
                    skeletonInstrumentFourDailyChange,
                    skeletonInstrumentFiveIcon,
                    skeletonInstrumentFiveSymbolName,
                    skeletonInstrumentFiveDescription,
                    skeletonInstrumentFiveCurrentPrice,
                    skeletonInstrumentFiveDailyChange,
                )
            }
            // The content container is passed with the skeletons so setSkeletonsVisible can switch
            // between placeholders and real content.
            setSkeletonsVisible(skeletons, clTradeInstrumentContentContainer, showLoading)
            // The include's root is toggled too, so the whole placeholder block disappears, not
            // just its children.
            iSkeletonTradeInstruments.root.isVisible = showLoading
        }
    }

    private fun updateInstrumentCategories(categories: List<TradeInstrumentCategoryUiModel>) {
        instrumentCategoriesAdapter.submitList(categories)
    }

    private fun updateInstruments(instruments: List<List<TradeInstrumentUiModel>>) {
        // The safe cast yields null when the pager has no TradeInstrumentsAdapter. Then nothing is
        // updated and the skeleton stays as it was.
        val adapter = binding?.viewPagerOfInstrumentsByCategories?.adapter as? TradeInstrumentsAdapter
        // The skeleton is hidden from the lambda given to updatePages rather than right away,
        // tying it to the adapter's update.
        adapter?.updatePages(instruments) {
            renderInstrumentsSkeleton(false)
        }
    }

    private fun setCurrentInstrumentsPage(page: Int) {
        // Jumps without animation. With swiping off, this is the only way the visible page
        // changes.
        binding?.viewPagerOfInstrumentsByCategories?.setCurrentItem(page, false)
    }

    private fun setupUi() {
        binding?.apply {
            ivSearchButton.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(action = TradeAction.OnSearchClicked)
                    }
                },
            )

            // The account number and the accounts icon both open the accounts list through the
            // same callback.
            tvAccountNumber.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onShowAccountsClicked?.invoke()
                    }
                },
            )

            ivAccountsIcon.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onShowAccountsClicked?.invoke()
                    }
                },
            )

            ivAccountInfo.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        onShowAccountInfoClicked?.invoke()
                    }
                },
            )

            // The stub button never navigates by itself; the view model decides what it does.
            tvTradeStubButton.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(action = TradeAction.OnTradeInstrumentsStubButtonClicked)
                    }
                },
            )

            rvListOfInstrumentCategories.adapter = instrumentCategoriesAdapter
            // Horizontal, so the categories form one scrollable row above the pager.
            rvListOfInstrumentCategories.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )

            viewPagerOfInstrumentsByCategories.apply {
                // Built the same way as in clearInstruments, with this fragment as host and the
                // same click references.
                adapter = TradeInstrumentsAdapter(
                    this@TradeFragment,
                    onInstrumentClicked = ::onInstrumentClicked,
                    onFavoriteButtonClicked = ::onFavoriteButtonClicked,
                )

                // Swiping is off so the shown page always matches the selected category, which
                // only the view model's news can change.
                isUserInputEnabled = false
                // The pager neither saves nor restores its own state with the view hierarchy, so
                // after recreation its page comes only from news.
                isSaveFromParentEnabled = false
            }
        }
    }

    /**
     * The detail screen does not open here. It opens only when the view model sends
     * OpenTradeDetailScreen and renderNews calls the onInstrumentClicked field.
     */
    private fun onInstrumentClicked(symbol: String) {
        viewModel.obtainAction(action = TradeAction.OnInstrumentClicked(symbol))
    }

    companion object {

        /**
         * The callbacks live only in fields, not in the arguments Bundle, so the hub's fragment
         * factory calls this again when the system recreates the fragment.
         */
        fun newInstance(
            onInstrumentClicked: (symbol: String) -> Unit,
            onShowAccountsClicked: () -> Unit,
            onShowAccountInfoClicked: () -> Unit,
            onTradeButtonClicked: () -> Unit,
        ): TradeFragment {
            // Fields are set on the new instance before it is returned, so they are in place
            // before any lifecycle callback can run.
            return TradeFragment().apply {
                this.onInstrumentClicked = onInstrumentClicked
                this.onShowAccountsClicked = onShowAccountsClicked
                this.onShowAccountInfoClicked = onShowAccountInfoClicked
                this.onTradeButtonClicked = onTradeButtonClicked
            }
        }
    }
}
