/*
 * Hosts the three main-page tabs and turns what happens on screen into actions for the view model:
 * lifecycle callbacks, network changes, tab callbacks and dialog clicks. The view model answers
 * with state, which only sets the tab labels, and with news, which opens dialogs, navigates or
 * shows errors. Tab fragments are children made by createTab with callbacks into this fragment,
 * and the same method serves the fragment factory when the system recreates them. The selected tab
 * survives both a recreated view and a restored instance.
 */
package com.elredex.presentation.screens.main.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import actionbuttons.CallFromFlowType
import app.navigation.navigate
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.elredex.databinding.FragmentMainPageBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.base.NetworkListener
import com.elredex.presentation.screens.account.accountmain.ui.AccountFragment
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.moredialog.ui.AccountMoreDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui.AccountTransferDialogFragment
import com.elredex.presentation.screens.account.accountsdialog.ui.AccountsDialogFragment
import com.elredex.presentation.screens.main.mvi.MainPageAction
import com.elredex.presentation.screens.main.mvi.MainPageNews
import com.elredex.presentation.screens.main.mvi.MainPageState
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui.GracePeriodNotifierDialogFragment
import com.elredex.presentation.screens.markets.main.ui.MarketsFragment
import com.elredex.presentation.screens.trade.main.ui.TradeFragment
import fragmentextensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The hub of the logged-in part: the Account, Trade and Markets tabs, the account dialogs and
 * the socket lifecycle of the screen.
 */
class MainPageFragment :
    BaseFragment<MainPageViewModel, FragmentMainPageBinding, MainPageState, MainPageNews>(
        FragmentMainPageBinding::inflate
    ), NetworkListener {

    override val viewModel: MainPageViewModel by viewModel()

    /**
     * Tag of the selected tab; starts on the Account tab and is saved under KEY_CURRENT_TAB.
     */
    private var currentTab = TAB_ACCOUNT

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system restores the tabs through this factory, so they get the callbacks that only
        // newInstance sets.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Only the three tab classes are built here; any other child, such as the dialogs, is
            // created the default way.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                TradeFragment::class.java.name -> createTab(TAB_TRADE)
                MarketsFragment::class.java.name -> createTab(TAB_MARKETS)
                AccountFragment::class.java.name -> createTab(TAB_ACCOUNT)
                else -> super.instantiate(classLoader, className)
            }
        }
        // The factory is set before super.onCreate, since that is where the child fragment manager
        // restores the saved tabs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the field, so a view recreated without saved state keeps the tab last
        // chosen on this instance.
        currentTab = savedInstanceState?.getString(KEY_CURRENT_TAB) ?: currentTab
        // Binding uses the view's lifecycle scope, so it is tied to this view rather than to the
        // fragment.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Sent on every view creation; the reducer rebuilds the labels each time, while the
        // grace-period reminder is asked for only on the first.
        viewModel.obtainAction(MainPageAction.OnScreenOpened(isEnabledLightMode()))
        setupTabs()
        // Runs after setupTabs; it adds the tab fragment the first time and only shows it when it
        // already exists.
        selectTab(currentTab)
    }

    override fun onStart() {
        super.onStart()
        viewModel.obtainAction(MainPageAction.OnScreenStarted)
    }

    override fun onStop() {
        // Sent before super.onStop, while the fragment is still started.
        viewModel.obtainAction(MainPageAction.OnScreenStopped)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the tab so onViewCreated can restore it when the fragment is recreated.
        outState.putString(KEY_CURRENT_TAB, currentTab)
    }

    /**
     * Network callbacks pass straight on as actions.
     */
    override fun onAvailableNetwork() {
        viewModel.obtainAction(MainPageAction.OnNetworkAvailable)
    }

    override fun onLostNetwork() {
        viewModel.obtainAction(MainPageAction.OnNetworkLost)
    }

    /**
     * Does nothing when the view binding is gone.
     */
    override fun renderState(state: MainPageState) {
        binding?.apply {
            tvAccountTab.text = state.accountTabLabel
            tvTradeTab.text = state.tradeTabLabel
            tvMarketsTab.text = state.marketsTabLabel
        }
    }

    /**
     * Each dialog gets lambdas that send the user's choice back as actions, and this fragment as
     * its host.
     */
    override fun renderNews(news: MainPageNews) {
        when (news) {
            is MainPageNews.ShowAccountsDialog -> showDialog(
                AccountsDialogFragment.newInstance(
                    accountSelected = { viewModel.obtainAction(MainPageAction.OnNewAccountSelected(it)) },
                    onCreateNewRealAccountClicked = {
                        viewModel.obtainAction(MainPageAction.OnCreateNewRealAccountClicked)
                    },
                    onCreateNewDemoAccountClicked = {
                        viewModel.obtainAction(MainPageAction.OnCreateNewDemoAccountClicked)
                    },
                    onShowInfoFromDialog = { icon, message -> showSnackbar(icon, message) },
                    onShowErrorFromDialog = { message -> showErrorSnackbar(errorMessage = message) }
                ),
                this
            )
            is MainPageNews.ShowAccountInfoDialog -> showDialog(
                AccountInfoDialogFragment.newInstance(news.account) {
                    viewModel.obtainAction(MainPageAction.OnAccountInfoButtonClicked(it))
                },
                this
            )
            is MainPageNews.ShowAccountMoreDialog -> showDialog(
                AccountMoreDialogFragment.newInstance(news.account) {
                    viewModel.obtainAction(MainPageAction.OnAccountMoreItemClicked(it))
                },
                this
            )
            is MainPageNews.ShowAccountTransferDialog -> showDialog(
                AccountTransferDialogFragment.newInstance {
                    viewModel.obtainAction(MainPageAction.OnAccountTransferItemClicked(it))
                },
                this
            )
            is MainPageNews.ShowGracePeriodNotifier ->
                showDialog(GracePeriodNotifierDialogFragment.newInstance(), this)
            is MainPageNews.OpenScreen -> navigate(news.navDirections)
            is MainPageNews.OpenMtApp -> openMtApp(news.app)
            is MainPageNews.ShowError -> showErrorSnackbar(errorMessage = news.errorMessage)
        }
    }

    private fun setupTabs() {
        binding?.apply {
            tvAccountTab.setOnClickListener(tabClickListener(TAB_ACCOUNT))
            tvTradeTab.setOnClickListener(tabClickListener(TAB_TRADE))
            tvMarketsTab.setOnClickListener(tabClickListener(TAB_MARKETS))
            ivProfileMenu.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(MainPageAction.OnProfileMenuClicked)
                }
            })
        }
    }

    private fun tabClickListener(tab: String) = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            selectTab(tab)
        }
    }

    // Each tab fragment is created once and kept; switching only shows and hides them.
    private fun selectTab(tab: String) {
        currentTab = tab
        // All adds, shows and hides go into one transaction, so afterwards only the chosen tab is
        // visible.
        val transaction = childFragmentManager.beginTransaction()
        listOf(TAB_ACCOUNT, TAB_TRADE, TAB_MARKETS).forEach { tag ->
            val existing = childFragmentManager.findFragmentByTag(tag)
            if (tag == tab) {
                if (existing == null) {
                    // findFragmentByTag finds the tab later by this tag, so each tab is added
                    // under its own constant.
                    transaction.add(containerId(), createTab(tag), tag)
                } else {
                    transaction.show(existing)
                }
            } else if (existing != null) {
                transaction.hide(existing)
            }
        }
        // Commits at once, so the next findFragmentByTag already sees the added tab, and does not
        // throw when the state has already been saved.
        transaction.commitNowAllowingStateLoss()
        // Exactly one tab label is marked selected.
        binding?.apply {
            tvAccountTab.isSelected = tab == TAB_ACCOUNT
            tvTradeTab.isSelected = tab == TAB_TRADE
            tvMarketsTab.isSelected = tab == TAB_MARKETS
        }
    }

    /**
     * The container the tabs are added to; View.NO_ID when the binding is gone.
     */
    private fun containerId(): Int = binding?.flMainContainer?.id ?: View.NO_ID

    /**
     * Any tag other than the trade and markets ones yields the Account tab. The callbacks call
     * into this fragment, which is why restored tabs must come from the factory set in onCreate.
     */
    private fun createTab(tag: String): Fragment = when (tag) {
        TAB_TRADE -> TradeFragment.newInstance(
            onInstrumentClicked = { symbol ->
                navigate(MainPageFragmentDirections.mainPageToTradeDetail(symbol))
            },
            onShowAccountsClicked = { viewModel.obtainAction(MainPageAction.OnAccountsClicked) },
            onShowAccountInfoClicked = { viewModel.obtainAction(MainPageAction.OnAccountInfoClicked) },
            onTradeButtonClicked = {
                viewModel.obtainAction(MainPageAction.OnTradeClicked(CallFromFlowType.CLICK_FROM_ACCOUNT))
            }
        )
        // onMarketsInvokeRequested runs the given block only while Markets is the selected tab;
        // otherwise the block is dropped.
        TAB_MARKETS -> MarketsFragment.newInstance(
            onShowAccountsClicked = { viewModel.obtainAction(MainPageAction.OnAccountsClicked) },
            onShowEconomicCalendarClicked = {
                navigate(MainPageFragmentDirections.mainPageToEconomicCalendar())
            },
            onShowAccountInfoClicked = { viewModel.obtainAction(MainPageAction.OnAccountInfoClicked) },
            onMarketsInvokeRequested = { block -> if (currentTab == TAB_MARKETS) block() }
        )
        else -> AccountFragment.newInstance(
            onShowAccountsClicked = { viewModel.obtainAction(MainPageAction.OnAccountsClicked) },
            onShowAccountInfoClicked = { viewModel.obtainAction(MainPageAction.OnAccountInfoClicked) },
            onTradeButtonClicked = {
                viewModel.obtainAction(MainPageAction.OnTradeClicked(CallFromFlowType.CLICK_FROM_ACCOUNT))
            },
            onTransferButtonClicked = { viewModel.obtainAction(MainPageAction.OnTransferClicked) },
            onChangeBalanceButtonClicked = { viewModel.obtainAction(MainPageAction.OnChangeBalanceClicked) },
            onDepositButtonClicked = { viewModel.obtainAction(MainPageAction.OnDepositClicked) },
            onWithdrawalButtonClicked = { viewModel.obtainAction(MainPageAction.OnWithdrawClicked) },
            onMoreButtonClicked = { viewModel.obtainAction(MainPageAction.OnMoreButtonClicked) },
            onAccountSettingsButtonClicked = {
                viewModel.obtainAction(MainPageAction.OnAccountSettingsButtonClicked)
            },
            onCreateNewRealAccount = { viewModel.obtainAction(MainPageAction.OnCreateNewRealAccountClicked) },
            onCreateNewDemoAccount = { viewModel.obtainAction(MainPageAction.OnCreateNewDemoAccountClicked) },
            onPromotionBannerClicked = { viewModel.obtainAction(MainPageAction.OnPromotionBannerClicked(it)) }
        )
    }

    // The MetaTrader app when installed, else its store page.
    private fun openMtApp(appPackage: String) {
        // Returns quietly when the fragment is not attached to a context.
        val context = context ?: return
        // Null when the package is not installed or has no launch activity; then the store page
        // for that package is opened instead.
        val launch = context.packageManager.getLaunchIntentForPackage(appPackage)
        val intent = launch ?: Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
        )
        // If nothing can handle the intent, the exception is swallowed and the user sees nothing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // nothing can open it
        }
    }

    /**
     * Light unless the night flag is set, so an undefined night mode counts as light.
     */
    private fun isEnabledLightMode(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES

    private companion object {
        /**
         * Key in the saved bundle; the TAB constants serve both as fragment tags and as values of
         * currentTab.
         */
        const val KEY_CURRENT_TAB = "current_tab"
        const val TAB_ACCOUNT = "ACCOUNT_SCREEN_TAG"
        const val TAB_TRADE = "TRADE_TAB_TAG"
        const val TAB_MARKETS = "MARKETS_TAB_TAG"
    }
}
