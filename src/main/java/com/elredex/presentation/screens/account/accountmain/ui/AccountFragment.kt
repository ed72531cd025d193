/*
 * Draws AccountState and reacts to AccountNews for the account tab, turning user input into
 * AccountAction values for AccountViewModel. Clicks that lead away from the tab are not handled
 * here. The host supplies them as callbacks through newInstance, and a null callback makes its
 * click do nothing. The position lists live in a ViewPager2: its PositionsFlowAdapter gets list
 * changes only through news, while the selected tab comes from state. Position sheets are built in
 * showPositionDialog from AccountPositionDialog, and they report closes and close requests back as
 * actions.
 */
package com.elredex.presentation.screens.account.accountmain.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.elredex.databinding.FragmentAccountBinding
import com.elredex.domain.model.account.PromotionBannerModel
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountNews
import com.elredex.presentation.screens.account.accountmain.mvi.AccountPositionDialog
import com.elredex.presentation.screens.account.accountmain.mvi.AccountState
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType
import com.elredex.presentation.screens.account.accountmain.ui.positionsflow.adapter.PositionsFlowAdapter
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.CloseOpenPositionDialogFragment
import com.elredex.presentation.screens.account.closeopenpositiondialog.ui.model.CloseOpenPositionDialogDataModel
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.ClosePendingPositionDialogFragment
import com.elredex.presentation.screens.account.closependingpositiondialog.ui.model.ClosePendingPositionDialogDataModel
import fadhil.hakim.trading.R
import fragmentextensions.showDialog
import com.elredex.presentation.screens.account.nonmarkettimedialog.ui.NonMarketTimeDialogFragment
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.PendingPositionDialogFragment
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.model.PendingPositionDialogDataModel
import com.elredex.presentation.screens.account.openpositiondialog.ui.OpenPositionDialogFragment
import com.elredex.presentation.screens.account.openpositiondialog.ui.model.OpenPositionDialogDataModel
import com.elredex.presentation.screens.account.closedpositiondialog.ui.ClosedPositionDialogFragment
import com.elredex.presentation.screens.account.closedpositiondialog.ui.model.ClosedPositionDialogDataModel

/**
 * The Account tab: the card of the active account, its action buttons and its open, pending and
 * closed positions. What the buttons open is decided by the hosting main page.
 */
class AccountFragment :
    BaseFragment<AccountViewModel, FragmentAccountBinding, AccountState, AccountNews>(AccountFragmentBindingInflater) {

    /**
     * Scoped to the fragment, so it survives onDestroyView, while the binding and positionsAdapter
     * do not.
     */
    override val viewModel: AccountViewModel by viewModels(
        factoryProducer = AccountViewModelProvider({ this }, null, null, this)
    )

    /**
     * Host callbacks assigned in newInstance. Every use goes through ?.invoke, so a callback that
     * is unset ignores its click.
     */
    var onShowAccountsClicked: (() -> Unit)? = null
    var onShowAccountInfoClicked: (() -> Unit)? = null
    var onTradeButtonClicked: (() -> Unit)? = null
    var onTransferButtonClicked: (() -> Unit)? = null
    var onChangeBalanceButtonClicked: (() -> Unit)? = null
    var onDepositButtonClicked: (() -> Unit)? = null
    var onWithdrawalButtonClicked: (() -> Unit)? = null
    var onMoreButtonClicked: (() -> Unit)? = null
    var onAccountSettingsButtonClicked: (() -> Unit)? = null
    /**
     * These three are private and are reached only through the public create-account methods below
     * and the banner listener.
     */
    private var onCreateNewRealAccount: (() -> Unit)? = null
    private var onCreateNewDemoAccount: (() -> Unit)? = null
    private var onPromotionBannerClicked: ((PromotionBannerModel) -> Unit)? = null

    /**
     * Set in setupUi and cleared in onDestroyView. News rendered while it is null leaves the lists
     * untouched, because every use is a safe call.
     */
    private var positionsAdapter: PositionsFlowAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle's scope is cancelled when the view is destroyed, so work started in
        // it ends with the view rather than with the fragment.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        setupUi()
        // Sent after setupUi, so positionsAdapter and the listeners already exist when later news
        // is rendered. The reducer answers this action by loading the labels into state.
        viewModel.obtainAction(AccountAction.OnScreenOpened)
    }

    override fun onDestroyView() {
        // The adapter was built with this fragment and the old view's callbacks. Dropping it lets
        // that view go, and the next setupUi builds a fresh adapter.
        positionsAdapter = null
        super.onDestroyView()
    }

    /**
     * Public route to the private create-real-account callback, for code that holds only the
     * fragment.
     */
    fun onCreateNewRealAccountClicked() {
        onCreateNewRealAccount?.invoke()
    }

    /**
     * The same route for the demo-account callback. It does nothing when that callback is unset.
     */
    fun onCreateNewDemoAccountClicked() {
        onCreateNewDemoAccount?.invoke()
    }

    /**
     * dealId is nullable and is passed through unchanged together with the position id.
     */
    fun onAccountPositionClicked(positionId: Long, dealId: Int?) {
        viewModel.obtainAction(AccountAction.OnPositionClicked(positionId, dealId))
    }

    /**
     * The Open and Pending sheets send this same action from their close buttons.
     */
    fun onAccountClosePositionClicked(positionId: Long) {
        viewModel.obtainAction(AccountAction.OnClosePositionClicked(positionId))
    }

    private fun setupUi() {
        // binding is nullable, and without a view the whole setup is skipped.
        binding?.apply {
            llAccountNumberRoot.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    onShowAccountsClicked?.invoke()
                }
            })
            ivAccountInfo.setOnClickListener(ShowAccountInfoClickListener(ivAccountInfo, this@AccountFragment))
            flTrade.setOnClickListener(TradeButtonClickListener(flTrade, this@AccountFragment))
            flTransfer.setOnClickListener(TransferButtonClickListener(flTransfer, this@AccountFragment))
            flDeposit.setOnClickListener(DepositButtonClickListener(flDeposit, this@AccountFragment))
            flWithdraw.setOnClickListener(WithdrawalButtonClickListener(flWithdraw, this@AccountFragment))
            flChangeBalance.setOnClickListener(ChangeBalanceButtonClickListener(flChangeBalance, this@AccountFragment))
            flMore.setOnClickListener(MoreButtonClickListener(flMore, this@AccountFragment))
            flAccountSettings.setOnClickListener(
                AccountSettingsButtonClickListener(flAccountSettings, this@AccountFragment)
            )
            clCreateRealAccount.setOnClickListener(CreateRealAccountClickListener(clCreateRealAccount, this@AccountFragment))
            clCreateDemoAccount.setOnClickListener(CreateDemoAccountClickListener(clCreateDemoAccount, this@AccountFragment))
            // The banner is read from the current state at click time, so a click while no banner
            // is loaded does nothing.
            tvPromotionBanner.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.stateFlow.value.promotionBanner?.let { onPromotionBannerClicked?.invoke(it) }
                }
            })
            // Pull-to-refresh only sends the action. The spinner is stopped later, by
            // UpdatePositions news with isRefresh or by HideSwipeRefreshLoader.
            srlAccount.setOnRefreshListener { viewModel.obtainAction(AccountAction.OnSwipeRefreshUsed) }
            tvSortButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AccountAction.OnSortClicked)
                }
            })
            flPositionsOpenContainer.setOnClickListener(positionsTypeListener(AccountPositionsListType.LIST_OF_OPEN))
            flPositionsPendingContainer.setOnClickListener(positionsTypeListener(AccountPositionsListType.LIST_OF_PENDING))
            flPositionsClosedContainer.setOnClickListener(positionsTypeListener(AccountPositionsListType.LIST_OF_CLOSED))

            // The adapter gets this fragment and the row and close handlers. It also gets a
            // callback that sends OnScrolledPositionsToEnd, the stub-button handler, and a
            // callback that hides the positions skeleton shown on ClearPositions.
            val adapter = PositionsFlowAdapter(
                this@AccountFragment,
                AccountPositionClickHandler(this@AccountFragment),
                AccountClosePositionClickHandler(this@AccountFragment),
                { viewModel.obtainAction(AccountAction.OnScrolledPositionsToEnd) },
                ::onPositionsStubButtonClicked,
                { binding?.iSkeletonPositions?.root?.isVisible = false }
            )
            positionsAdapter = adapter
            viewPagerOfPositions.adapter = adapter
            // Swiping is disabled, so the page changes only through setCurrentItem in renderState,
            // which keeps it in step with currentPositionsType.
            viewPagerOfPositions.isUserInputEnabled = false
            // A limit of 2 keeps up to two pages on each side of the current one alive. With the
            // three positions tabs, switching tabs never rebuilds a page.
            viewPagerOfPositions.offscreenPageLimit = 2
        }
    }

    /**
     * Each tab sends its own type. The reducer stores it as currentPositionsType and answers with
     * ShowCachedPositions for that type.
     */
    private fun positionsTypeListener(type: AccountPositionsListType) = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            viewModel.obtainAction(AccountAction.OnPositionsTypeClicked(type))
        }
    }

    /**
     * The open-trade stub button reuses the host's Trade callback. Every other stub type is left
     * to the view model.
     */
    private fun onPositionsStubButtonClicked(type: AccountDealsStubButtonType) {
        if (type == AccountDealsStubButtonType.OPEN_TRADE) onTradeButtonClicked?.invoke()
        else viewModel.obtainAction(AccountAction.OnPositionsStubButtonClicked(type))
    }

    override fun renderState(state: AccountState) {
        binding?.apply {
            // The main and no-account groups are shown one at a time. Without an account, the
            // positions skeleton is also hidden, since ClearPositions may have shown it.
            gMainContentGroup.isVisible = state.hasAccount
            gNoAccountContentGroup.isVisible = !state.hasAccount
            appBarLayout.isVisible = state.hasAccount
            if (!state.hasAccount) iSkeletonPositions.root.isVisible = false
            // The card skeletons depend on isLoading alone.
            listOf(
                skeletonAccountNumber, skeletonAccountServerType, skeletonAccountPlatform,
                skeletonAccountType, skeletonBalance, skeletonAccountInfo
            ).forEach { it.isVisible = state.isLoading }

            tvAccountNumber.text = state.accountNumber
            tvAccountServerType.text = state.accountServerType
            // The state holds color resource ids, which are resolved against the view's context on
            // each render.
            tvAccountServerType.setTextColor(ContextCompat.getColor(tvAccountServerType.context, state.serverTypeTextColor))
            tvAccountServerType.backgroundTintList =
                ContextCompat.getColorStateList(tvAccountServerType.context, state.serverTypeBackgroundColor)
            tvAccountPlatform.text = state.accountPlatform
            tvAccountType.text = state.accountType
            tvAccountBalance.text = state.accountBalance
            tvPromotionBanner.isVisible = state.promotionBanner != null
            // The text is null when there is no banner, and the view is hidden in that case.
            tvPromotionBanner.text = state.promotionBanner?.title

            with(state.labels) {
                tvTrade.text = tradeLabel
                tvTransfer.text = transferLabel
                tvDeposit.text = depositLabel
                tvWithdraw.text = withdrawLabel
                tvChangeBalance.text = changeBalanceLabel
                tvMore.text = moreLabel
                tvAccountSettings.text = accountSettingsLabel
                tvNoAccTitle.text = noAccountTitle
                tvNoAccDescription.text = noAccountDescription
                tvCreateRealAccount.text = createRealAccountLabel
                tvCreateDemoAccount.text = createDemoAccountLabel
                tvPositionsOpenName.text = openPositionsLabel
                tvPositionsPendingName.text = pendingPositionsLabel
                tvPositionsClosedName.text = closedPositionsLabel
            }
            clTrade.isVisible = state.needShowTrade
            clTransfer.isVisible = state.needShowTransfer
            clDeposit.isVisible = state.needShowDeposit
            clWithdraw.isVisible = state.needShowWithdraw
            clChangeBalance.isVisible = state.needShowChangeBalance
            clMore.isVisible = state.needShowMore
            clAccountSettings.isVisible = state.needShowAccountSettings

            tvPositionsOpenCounter.text = state.openPositionsCount
            tvPositionsPendingCounter.text = state.pendingPositionsCount
            tvPositionsClosedCounter.text = state.closedPositionsCount
            flPositionsOpenContainer.isSelected = state.currentPositionsType == AccountPositionsListType.LIST_OF_OPEN
            flPositionsPendingContainer.isSelected = state.currentPositionsType == AccountPositionsListType.LIST_OF_PENDING
            flPositionsClosedContainer.isSelected = state.currentPositionsType == AccountPositionsListType.LIST_OF_CLOSED
            // The page index is the enum ordinal, so the order of AccountPositionsListType must
            // match the adapter's page order. The jump is not animated.
            viewPagerOfPositions.setCurrentItem(state.currentPositionsType.ordinal, false)
        }
    }

    override fun renderNews(news: AccountNews) {
        when (news) {
            is AccountNews.UpdatePositions -> {
                // Each page replaces its own type's list and stub, so one piece of news can update
                // several tabs. The spinner stops only for updates that came from a refresh.
                news.pages.forEach { positionsAdapter?.updateItemsAndStub(it.list, it.stub, it.type) }
                if (news.isRefresh) binding?.srlAccount?.isRefreshing = false
            }
            is AccountNews.ShowCachedPositions -> positionsAdapter?.renderCachedItemsAndStub(news.type)
            is AccountNews.ClearPositions -> {
                // Emitted when the account number changes. The old lists go, and the skeleton
                // shows until the adapter's callback hides it.
                positionsAdapter?.clearPositionsList()
                binding?.iSkeletonPositions?.root?.isVisible = true
            }
            is AccountNews.ChangePositionClosingState ->
                positionsAdapter?.handlePositionClosingState(news.positionId, news.isClosingNow)
            is AccountNews.ShowPositionDialog -> showPositionDialog(news.dialog)
            is AccountNews.ShowError -> showErrorSnackbar(errorMessage = news.errorMessage)
            is AccountNews.ShowInfo -> showSnackbar(R.drawable.ic_info_snackbar, news.infoMessage)
            is AccountNews.HideSwipeRefreshLoader -> binding?.srlAccount?.isRefreshing = false
        }
    }

    private fun showPositionDialog(dialog: AccountPositionDialog) {
        // Runs with the closed position's id. It reports that id, then dismisses any open or
        // pending detail sheet in childFragmentManager. Sheets are found by their class simple
        // name as tag, and one that is not present under that tag is left alone.
        val onClosed: (Long) -> Unit = {
            viewModel.obtainAction(AccountAction.OnPositionClosed(it))
            // A position the user closed takes its sheet with it.
            listOf(OpenPositionDialogFragment::class, PendingPositionDialogFragment::class)
                .forEach { sheet -> (childFragmentManager.findFragmentByTag(sheet.java.simpleName) as? DialogFragment)?.dismiss() }
        }
        // The labels are captured once, when the dialog is built. Later label changes do not reach
        // the callbacks below.
        val labels = viewModel.stateFlow.value.labels
        // This callback and onNonActualData go to all four active-position sheets; the
        // closed-position sheet gets neither.
        val onNonMarketTime: () -> Unit = {
            showDialog(
                NonMarketTimeDialogFragment.newInstance(
                    labels.nonMarketTimeTitle, labels.nonMarketTimeDescription, labels.nonMarketTimeButton
                ),
                this
            )
        }
        val onNonActualData: () -> Unit = { showSnackbar(R.drawable.ic_info_snackbar, labels.nonActualDataMessage) }
        // The when covers the sealed AccountPositionDialog, so a new variant fails to compile
        // until it gets a branch here. The Open and Pending sheets send their close request as
        // OnClosePositionClicked, the same action as a row's close button.
        val fragment: DialogFragment = when (dialog) {
            is AccountPositionDialog.CloseOpen -> with(dialog.position) {
                // The amount given to the sheet is profit plus swap plus commission: 12.50 +
                // (-0.30) + (-1.20) = 11.00.
                CloseOpenPositionDialogFragment.newInstance(
                    CloseOpenPositionDialogDataModel(id, symbol, volume, priceCurrent, profit + swap + commission, digits, dialog.currency),
                    closedOpenPosition = onClosed,
                    onNonMarketTime = onNonMarketTime,
                    onNonActualData = onNonActualData
                )
            }
            is AccountPositionDialog.ClosePending -> with(dialog.position) {
                // A pending order passes both its open and current price, and no currency.
                ClosePendingPositionDialogFragment.newInstance(
                    ClosePendingPositionDialogDataModel(id, symbol, volume, priceOpen, priceCurrent, digits),
                    closedPendingPosition = onClosed,
                    onNonMarketTime = onNonMarketTime,
                    onNonActualData = onNonActualData
                )
            }
            is AccountPositionDialog.Open -> OpenPositionDialogFragment.newInstance(
                OpenPositionDialogDataModel(dialog.header, dialog.position, dialog.currency),
                closeOpenPositionClicked = { viewModel.obtainAction(AccountAction.OnClosePositionClicked(it)) },
                onNonMarketTime = onNonMarketTime,
                onNonActualData = onNonActualData
            )
            is AccountPositionDialog.Pending -> PendingPositionDialogFragment.newInstance(
                PendingPositionDialogDataModel(dialog.header, dialog.position),
                closePendingPositionClicked = { viewModel.obtainAction(AccountAction.OnClosePositionClicked(it)) },
                onNonMarketTime = onNonMarketTime,
                onNonActualData = onNonActualData
            )
            is AccountPositionDialog.Closed -> ClosedPositionDialogFragment.newInstance(
                ClosedPositionDialogDataModel(dialog.header, dialog.position, dialog.currency)
            )
        }
        showDialog(fragment, this)
    }

    companion object {
        /**
         * Builds the fragment and assigns all twelve host callbacks to plain fields, not to
         * arguments.
         */
        @Suppress("LongParameterList")
        fun newInstance(
            onShowAccountsClicked: () -> Unit,
            onShowAccountInfoClicked: () -> Unit,
            onTradeButtonClicked: () -> Unit,
            onTransferButtonClicked: () -> Unit,
            onChangeBalanceButtonClicked: () -> Unit,
            onDepositButtonClicked: () -> Unit,
            onWithdrawalButtonClicked: () -> Unit,
            onMoreButtonClicked: () -> Unit,
            onAccountSettingsButtonClicked: () -> Unit,
            onCreateNewRealAccount: () -> Unit,
            onCreateNewDemoAccount: () -> Unit,
            onPromotionBannerClicked: (PromotionBannerModel) -> Unit
        ) = AccountFragment().apply {
            this.onShowAccountsClicked = onShowAccountsClicked
            this.onShowAccountInfoClicked = onShowAccountInfoClicked
            this.onTradeButtonClicked = onTradeButtonClicked
            this.onTransferButtonClicked = onTransferButtonClicked
            this.onChangeBalanceButtonClicked = onChangeBalanceButtonClicked
            this.onDepositButtonClicked = onDepositButtonClicked
            this.onWithdrawalButtonClicked = onWithdrawalButtonClicked
            this.onMoreButtonClicked = onMoreButtonClicked
            this.onAccountSettingsButtonClicked = onAccountSettingsButtonClicked
            this.onCreateNewRealAccount = onCreateNewRealAccount
            this.onCreateNewDemoAccount = onCreateNewDemoAccount
            this.onPromotionBannerClicked = onPromotionBannerClicked
        }
    }
}
