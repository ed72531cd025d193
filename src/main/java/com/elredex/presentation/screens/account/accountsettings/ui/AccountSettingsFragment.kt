/*
 * Shows an account's details and its settings actions, with data flowing one way through the view
 * model: each user gesture becomes an AccountSettingsAction sent through obtainAction. The view
 * model answers with AccountSettingsState snapshots, drawn in renderState, and with one-off
 * AccountSettingsNews events, handled in renderNews. onViewCreated binds the view model to the
 * view lifecycle scope, sends OnScreenOpened and then wires the listeners. The swipe-refresh
 * spinner is started by the layout's own gesture and is stopped only through
 * hideSwipeRefreshLoader. Each view access uses the nullable binding with safe calls, so a null
 * binding simply skips the update.
 */
package com.elredex.presentation.screens.account.accountsettings.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsAction
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsNews
import com.elredex.presentation.screens.account.accountsettings.mvi.AccountSettingsState
import com.elredex.databinding.FragmentAccountSettingsBinding
import extensions.ClipboardHelper
import app.ui.showErrorSnackbar
import extensions.showInfoSnackbar
import app.ui.showSuccessSnackbar
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import listeners.setOnSingleVibrateClickListener
import app.navigation.navigate
import app.extensions.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountSettingsFragment : BaseFragment<AccountSettingsViewModel,
        FragmentAccountSettingsBinding,
        AccountSettingsState,
        AccountSettingsNews>(
    FragmentAccountSettingsBinding::inflate,
) {

    override val viewModel: AccountSettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope passed here is cancelled when the view is destroyed rather than the fragment,
        // and binding comes before OnScreenOpened so this fragment is already attached as renderer
        // when the first action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(AccountSettingsAction.OnScreenOpened)
        setupUi()
    }

    override fun renderNews(news: AccountSettingsNews) {
        when (news) {
            is AccountSettingsNews.ShowError -> {
                // Error and info news can end a refresh started by a swipe, so they stop the
                // spinner; success news leaves it as it is.
                hideSwipeRefreshLoader()
                showErrorSnackbar(news.errorMessage)
            }

            is AccountSettingsNews.ShowInfo -> {
                hideSwipeRefreshLoader()
                showInfoSnackbar(news.infoMessage, news.icon)
            }

            is AccountSettingsNews.ShowSuccess -> {
                showSuccessSnackbar(news.successMessage)
            }

            is AccountSettingsNews.CopyToClipboardAndShowMessage -> {
                // requireActivity throws if the fragment is not attached; the activity serves as
                // the context for the clipboard.
                requireActivity().apply {
                    ClipboardHelper.copyToClipboard(this, news.content, news.label)
                }
                showSuccessSnackbar(news.message)
            }

            is AccountSettingsNews.Comeback -> {
                navigateBack()
            }

            is AccountSettingsNews.ComebackWithError -> {
                showErrorSnackbar(news.errorMessage)
                navigateBack()
            }

            is AccountSettingsNews.OpenNextScreen -> {
                // A null navDirections is ignored, so OpenNextScreen without a target does
                // nothing.
                news.navDirections?.run {
                    navigate(this)
                }
            }

            is AccountSettingsNews.HideSwipeRefreshLoader -> {
                hideSwipeRefreshLoader()
            }
        }
    }

    override fun renderState(state: AccountSettingsState) {
        // Every text and visibility is rewritten from the full state on each call, so the views
        // keep nothing between renders.
        renderLoader(state.isLoading)

        renderButtons(
            state.needShowChangeTradePassword,
            state.needShowChangeInvestorPassword,
        )
        renderLeverage(
            state.needShowLeverage
        )

        binding?.apply {
            toolbar.title.text = state.toolbarTitle
            tvDetailsTitle.text = state.detailsTitle
            tvAccountNumberTitle.text = state.accountNumberTitle
            tvAccountNumberValue.text = state.accountNumberValue
            tvAccountServerNameTitle.text = state.accountServerNameTitle
            tvAccountServerNameValue.text = state.accountServerNameValue
            tvAccountTypeTitle.text = state.accountTypeTitle
            tvAccountTypeValue.text = state.accountTypeValue
            tvAccountCurrencyTitle.text = state.accountCurrencyTitle
            tvAccountCurrencyValue.text = state.accountCurrencyValue
            tvAccountLeverageTitle.text = state.accountLeverageTitle
            tvAccountLeverage.text = state.accountLeverageValue
            tvChangeTradingPassword.text = state.changeTradePasswordTitle
            tvChangeInvestorPassword.text = state.changeInvestorPasswordTitle
        }
    }

    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        // Back is not handled here; it is forwarded as OnBackPressed, and leaving
                        // happens only on Comeback or ComebackWithError news.
                        viewModel.obtainAction(AccountSettingsAction.OnBackPressed)
                    }
                })
            }
            srlSwipeContentLayout.apply {
                setColorSchemeResources(R.color.blue_400)
                setOnRefreshListener {
                    // Pull to refresh only sends an action; the spinner keeps turning until
                    // HideSwipeRefreshLoader, ShowError or ShowInfo news arrives.
                    viewModel.obtainAction(AccountSettingsAction.OnSwipeRefreshUsed)
                }
            }
            ivAccountNumberCopy.setOnSingleVibrateClickListener {
                // The fragment never reads the displayed number; copying happens only when
                // CopyToClipboardAndShowMessage news returns with its content and label.
                viewModel.obtainAction(AccountSettingsAction.OnAccountNumberCopyClicked)
            }
            tvAccountLeverage.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(AccountSettingsAction.OnLeverageClicked)
                }
            })
            tvChangeTradingPassword.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(AccountSettingsAction.OnChangeTradePasswordClicked)
                }
            })
            tvChangeInvestorPassword.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(AccountSettingsAction.OnChangeInvestorPasswordClicked)
                }
            })
        }
    }

    private fun renderLeverage(showButtons: Boolean) {
        // Despite the parameter name, this hides the whole leverage container, including the
        // clickable tvAccountLeverage; isVisible false sets GONE, so it takes no space.
        binding?.clLeverageContainer?.isVisible = showButtons
    }

    private fun renderButtons(showTradePasswordButton: Boolean, showInvestorPasswordButton: Boolean) {
        binding?.apply {
            // Texts for these buttons are still set in renderState while they are GONE, so they
            // are current when shown again.
            tvChangeTradingPassword.isVisible = showTradePasswordButton
            tvChangeInvestorPassword.isVisible = showInvestorPasswordButton
        }
    }

    private fun hideSwipeRefreshLoader() {
        // Setting isRefreshing to false when no refresh is running changes nothing visible, so
        // news handlers can call this unconditionally.
        binding?.srlSwipeContentLayout?.isRefreshing = false
    }


}
