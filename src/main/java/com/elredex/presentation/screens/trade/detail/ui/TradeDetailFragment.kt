/*
 * Shows one trading instrument: the selected account card, the instrument icon and name, a trade
 * button and an embedded web page. The fragment sends the screen-open event and user clicks to the
 * view model as actions. It renders what comes back either as state (texts, colors, icon) or as
 * one-off news (load a page with cookies, navigate, show dialogs, run JavaScript in the page). A
 * page load first clears the app-wide cookie store, then installs a client that keeps link
 * navigation on the host given with the news.
 */
package com.elredex.presentation.screens.trade.detail.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.elredex.databinding.FragmentTradeDetailBinding
import com.elredex.domain.model.account.Account
import com.elredex.presentation.base.basefunctionalfragment.BaseSwipeableFragment
import com.elredex.presentation.screens.account.accountmain.ui.infodialog.ui.AccountInfoDialogFragment
import com.elredex.presentation.screens.account.accountmain.ui.transferdialog.ui.AccountTransferDialogFragment
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailAction
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailNews
import com.elredex.presentation.screens.trade.detail.mvi.TradeDetailState
import com.elredex.presentation.screens.trade.detail.ui.model.TradeCookieModel
import com.elredex.presentation.screens.trade.main.ui.model.TradeAccountCardUiModel
import app.ui.isTablet
import app.ui.openMt4App
import app.ui.showErrorSnackbar
import fadhil.hakim.trading.R
import app.navigation.navigate
import fragmentextensions.showDialog
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class TradeDetailFragment :
    BaseSwipeableFragment<TradeDetailViewModel, FragmentTradeDetailBinding, TradeDetailState, TradeDetailNews>(
        FragmentTradeDetailBinding::inflate,
    ) {
    override val viewModel: TradeDetailViewModel by viewModel()

    private val args: TradeDetailFragmentArgs by navArgs()

    /**
     * Returns the web view, or an empty list once the binding has been cleared, so the call never
     * fails after the view is destroyed.
     */
    override fun getTouchDisabledViews(): List<View> = binding?.wvContent?.let { listOf(it) } ?: emptyList()

    override fun renderNews(news: TradeDetailNews) {
        when (news) {
            is TradeDetailNews.OpenUrl -> {
                // The host from the news is kept by the new web view client and decides which
                // later link clicks may load.
                updateWebViewData(news.host, news.url, news.cookies)
            }

            is TradeDetailNews.OpenScreen -> {
                navigate(news.navDirections)
            }

            is TradeDetailNews.ShowError -> {
                showErrorSnackbar(errorMessage = news.errorMessage)
            }

            is TradeDetailNews.OpenMt4App -> {
                requireActivity().openMt4App(news.login, news.server)
            }

            is TradeDetailNews.ShowInfoDialog -> {
                // The account from the news goes to the info dialog, and its button clicks come
                // back as actions.
                showInfoDialogFragment(news.account)
            }

            is TradeDetailNews.ShowTransferDialog -> {
                showTransferDialogFragment()
            }

            is TradeDetailNews.SendWebViewMessage -> {
                // The message is run as JavaScript in whatever page is currently loaded.
                sendWebViewMessage(news.message)
            }
        }
    }

    /**
     * Every field is written again on each state, so a view never keeps a value from an older
     * state.
     */
    override fun renderState(state: TradeDetailState) {
        binding?.tvTradeBtn?.text = state.tradeButtonTitle

        renderAccountCard(state.accountCardUiModel)

        renderInstrument(
            iconUrl = state.instrumentIconUrl,
            iconDefaultUrl = state.instrumentIconDefaultUrl,
            title = state.instrumentTitle,
        )
    }

    private fun renderAccountCard(model: TradeAccountCardUiModel) {
        binding?.apply {
            tvAccountPlatform.isVisible = model.needShowPlatform
            // isGone with the negated flag hides the icon without keeping its space; the platform
            // label gets the same effect through isVisible.
            ivAccountInfo.isGone = !model.needShowInfo
            tvAccountNumber.text = model.accountNumber
            tvAccountServerType.text = model.accountServerType
            tvAccountPlatform.text = model.accountPlatform
            tvAccountType.text = model.accountType
            tvAccountBalance.text = model.accountBalance
            // The two model colors are color resource ids, resolved against the badge's own
            // context; the background is applied as a tint, not a new drawable.
            tvAccountServerType.backgroundTintList =
                ContextCompat.getColorStateList(tvAccountServerType.context, model.serverTypeBackgroundColor)
            tvAccountServerType.setTextColor(
                ContextCompat.getColor(tvAccountServerType.context, model.serverTypeTextColor),
            )
        }
    }

    private fun renderInstrument(
        iconUrl: String,
        iconDefaultUrl: String,
        title: String,
    ) {
        binding?.apply {
            // The fallback load runs only when this request fails, and it replaces the failed
            // request on the same image view.
            ivInstrumentIcon.load(iconUrl) {
                listener(
                    onError = { _, _ ->
                        // Fall back to the default icon url, then to the bundled drawable
                        ivInstrumentIcon.load(iconDefaultUrl) {
                            error(R.drawable.ic_default_instrumants_icon)
                        }
                    },
                )
            }
            tvInstrumentName.text = title
        }
    }

    private fun sendWebViewMessage(message: String) {
        // The JavaScript result is ignored; the empty callback only satisfies the call.
        binding?.wvContent?.evaluateJavascript(message) { }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Binding uses the view lifecycle scope, so it is tied to this view rather than to the
        // fragment.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)

        val instrumentSymbol = args.instrumentSymbol
        val isTablet = requireActivity().isTablet()
        // The opening action carries the instrument symbol from the navigation arguments and
        // whether the device is a tablet.
        viewModel.obtainAction(
            TradeDetailAction.OnScreenOpened(
                instrumentSymbol = instrumentSymbol,
                isTablet = isTablet,
            ),
        )

        setupUi()
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun setupUi() {
        binding?.apply {
            // JavaScript, automatic window opening, DOM storage and zoom are enabled once, before
            // any page is loaded into the view.
            wvContent.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = true
                displayZoomControls = true
                setSupportZoom(true)
                domStorageEnabled = true
            }

            // Both click handlers only send actions; the view model decides what follows.
            tvTradeBtn.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(
                            TradeDetailAction.OnTradeClicked,
                        )
                    }
                },
            )

            ivAccountInfo.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(
                            TradeDetailAction.OnAccountInfoClicked,
                        )
                    }
                },
            )
        }
    }

    private fun setCookies(
        model: TradeCookieModel,
    ) {
        val cookieManager =
            CookieManager.getInstance().apply {
                // Clears every cookie in the app-wide store, not only this site's, so cookies from
                // an earlier load or account do not reach the new page.
                removeAllCookies(null)
                acceptCookie()

                for (i in model.cookiesList) {
                    // Each cookie string is set against the model's base url; an empty list leaves
                    // the store empty.
                    setCookie(model.baseUrl, i)
                }
            }
        // Lets this web view send and receive cookies for other domains embedded in the page.
        cookieManager.setAcceptThirdPartyCookies(binding?.wvContent, true)
    }

    private fun showInfoDialogFragment(account: Account) {
        val dialog =
            AccountInfoDialogFragment.newInstance(
                account = account,
                actionButtonClicked = { type ->
                    viewModel.obtainAction(TradeDetailAction.OnAccountInfoButtonClicked(type))
                },
            )

        showDialog(
            dialog = dialog,
            host = this,
        )
    }

    private fun showTransferDialogFragment() {
        val dialog =
            AccountTransferDialogFragment.newInstance { type ->
                viewModel.obtainAction(TradeDetailAction.OnAccountTransferItemClicked(type))
            }
        showDialog(dialog, this)
    }

    private fun updateWebViewData(
        host: String,
        url: String,
        model: TradeCookieModel,
    ) {
        // Cookies are written before loadUrl so that the first request already carries them.
        setCookies(model)
        binding?.wvContent?.apply {
            // Each OpenUrl news installs a fresh client, replacing the host check used by the
            // previous one.
            webViewClient =
                object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?,
                    ) {
                        // Any failed resource request, including images or scripts inside the
                        // page, sends the same error action.
                        viewModel.obtainAction(
                            TradeDetailAction.OnReceivedWebViewError,
                        )
                    }

                    // Links that leave the trading host are swallowed
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean {
                        // A null url would turn into the text "null" here; the null check below
                        // lets that case through before the host test.
                        val url = request?.url.toString()
                        val fixedUrl = if (url.contains("blob:")) url.replace("blob:", "") else url

                        // Returning the default lets the WebView load the link itself; returning
                        // true cancels it.
                        return if (request?.url == null || isHostMatching(fixedUrl, host)) {
                            super.shouldOverrideUrlLoading(view, request)
                        } else {
                            true
                        }
                    }
                }
            loadUrl(url)
        }
    }

    private fun isHostMatching(
        url: String,
        host: String,
    ): Boolean {
        // The host may arrive as a full url or a bare name; Uri.parse("trade.example.com") has no
        // host, so the raw text is used.
        val expected = (Uri.parse(host).host ?: host).lowercase()
        // A url without a host, such as a relative or javascript link, never matches.
        val actual = Uri.parse(url).host?.lowercase() ?: return false
        // The dot prefix accepts subdomains only: with expected "trade.example.com",
        // "m.trade.example.com" matches but "eviltrade.example.com" does not.
        return actual == expected || actual.endsWith(".$expected")
    }
}
