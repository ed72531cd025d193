/*
 * Binds the terminal view model to the view lifecycle, configures the toolbar and the WebView, and
 * then sends the opening action with the navigation argument. The state that follows carries the
 * address, and renderState loads it. A back tap goes through the store and comes back as news that
 * pops the back stack.
 */
package com.elredex.presentation.screens.terminal.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.listener.OnSingleClickListener
import com.elredex.databinding.FragmentTerminalBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.terminal.mvi.TerminalAction
import com.elredex.presentation.screens.terminal.mvi.TerminalNews
import com.elredex.presentation.screens.terminal.mvi.TerminalState
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The web trading terminal of an account, opened in a WebView.
 */
class TerminalFragment :
    BaseFragment<TerminalViewModel, FragmentTerminalBinding, TerminalState, TerminalNews>(
        FragmentTerminalBinding::inflate
    ) {
    override val viewModel: TerminalViewModel by viewModel()
    private val args: TerminalFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The WebView is set up before the opening action, so JavaScript and DOM storage are
        // already on when the address from the state loads.
        setupUi()
        viewModel.obtainAction(TerminalAction.OnScreenOpened(args.terminalArguments))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // The tap is sent as an action instead of popping here, so the back step
                    // passes through the reducer.
                    viewModel.obtainAction(TerminalAction.OnBackPressed)
                }
            })
            wvTerminal.settings.javaScriptEnabled = true
            wvTerminal.settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            wvTerminal.webViewClient = WebViewClient()
        }
    }

    override fun renderState(state: TerminalState) {
        binding?.wvTerminal?.let {
            // Loaded once; later states with the same address keep the page.
            if (state.terminalUrl.isNotEmpty() && it.url != state.terminalUrl) it.loadUrl(state.terminalUrl)
        }
    }

    override fun renderNews(news: TerminalNews) {
        when (news) {
            is TerminalNews.ComeBack -> findNavController().popBackStack()
        }
    }
}
