/*
 * Shows a list of currencies and sends the one the user picks back to the calling screen. The
 * fragment binds its view model in onViewCreated and then sends OnScreenOpened with the navigation
 * argument. Row clicks and toolbar back presses also go to the view model as actions. Output comes
 * back through two overrides: renderState redraws the title and list, and renderNews navigates
 * back, with or without a result. The adapter lives as long as the fragment, but it is detached
 * from the RecyclerView whenever the view is destroyed.
 */
package com.elredex.presentation.screens.createaccount.currency.ui

import adapters.DelegatedListAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.elredex.databinding.FragmentCurrencyBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyAction
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyNews
import com.elredex.presentation.screens.createaccount.currency.mvi.CurrencyState
import com.elredex.presentation.screens.createaccount.currency.ui.adapterdelegate.CurrencyDiffUtil
import com.elredex.presentation.screens.createaccount.currency.ui.adapterdelegate.currencyAdapterDelegate
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel
import extensions.goBack
import extensions.sendResult
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrencyFragment :
    BaseFragment<CurrencyViewModel, FragmentCurrencyBinding, CurrencyState, CurrencyNews>(
        FragmentCurrencyBinding::inflate,
    ) {
    override val viewModel: CurrencyViewModel by viewModel()
    private val args: CurrencyFragmentArgs by navArgs()

    /**
     * Created once per fragment instance and reused when the view is recreated, which is why
     * onDestroyView must unhook it from the old RecyclerView.
     */
    private val adapter: DelegatedListAdapter<CurrencyUiModel> by lazy {
        DelegatedListAdapter(
            diffUtil = CurrencyDiffUtil(),
            currencyAdapterDelegate(
                onCurrencyClicked = ::onCurrencyClickListener,
            ),
        )
    }

    /**
     * Passes the tapped row model to the view model unchanged; the fragment does not decide here
     * what a selection means.
     */
    private fun onCurrencyClickListener(currencyUiModel: CurrencyUiModel) {
        viewModel.obtainAction(CurrencyAction.OnCurrencyClicked(currencyUiModel))
    }

    private fun renderToolbar(toolbarTitle: String) {
        // The binding is null when there is no view, so the safe calls make a late state update do
        // nothing instead of crashing.
        binding?.toolbar?.title?.text = toolbarTitle
    }

    private fun setupUi() {
        binding?.let { binding ->
            binding.toolbar.toolbar.let {
                it.setNavigationIcon(R.drawable.ic_arrow_back)
                // Back does not navigate directly; it becomes an action, and the fragment only
                // leaves through renderNews.
                it.setNavigationOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            viewModel.obtainAction(CurrencyAction.OnBackPressed)
                        }
                    },
                )
            }
            binding.rvListOfCurrencies.apply {
                adapter = this@CurrencyFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateCurrenciesList(currencies: List<CurrencyUiModel>) {
        // The list is replaced on every renderState call, even when only the title changed.
        adapter.setItems(currencies)
        // Forces every visible row to rebind, whatever setItems does with the diff util; the
        // SuppressLint only silences the lint warning about this.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Clearing the adapter stops the fragment-scoped adapter from keeping the destroyed
        // RecyclerView reachable.
        binding?.rvListOfCurrencies?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before the OnScreenOpened action so that the view model is already tied to
        // this view's lifecycle scope when the first action arrives.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(CurrencyAction.OnScreenOpened(args.currencyArguments))
        setupUi()
    }

    override fun renderNews(news: CurrencyNews) {
        when (news) {
            is CurrencyNews.ComeBack -> goBack()
            is CurrencyNews.ComeBackWithResult -> {
                // The result goes out before goBack, and the key string must match the key the
                // receiving screen listens on, or the selection is lost.
                sendResult(
                    news.selectedCurrency,
                    "com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragment.FRAGMENT_RESULT_KEY",
                )
                goBack()
            }
            else -> {}
        }
    }

    override fun renderState(state: CurrencyState) {
        renderToolbar(state.toolbarTitle)
        updateCurrenciesList(state.listOfCurrencies)
    }
}
