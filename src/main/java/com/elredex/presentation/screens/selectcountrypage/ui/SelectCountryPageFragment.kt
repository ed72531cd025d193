/*
 * Shows a searchable country list and turns user input into view-model actions: country taps, back
 * taps and search-text edits. The view model sends back state, which renderState maps onto the
 * toolbar, hint, loading indicator and list. It also sends one-off news, which renderNews turns
 * into navigation or snackbars. A chosen country is handed to the previous screen as a navigation
 * result under FRAGMENT_RESULT_KEY, and then the fragment pops back. onViewCreated sets up the
 * views, binds the view model and then sends the opening action, in that order.
 */
package com.elredex.presentation.screens.selectcountrypage.ui

import adapters.DelegatedListAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageAction
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageNews
import com.elredex.presentation.screens.selectcountrypage.mvi.SelectCountryPageState
import com.elredex.presentation.screens.selectcountrypage.ui.adapterdelegate.SelectCountryPageDiffUtil
import com.elredex.presentation.screens.selectcountrypage.ui.adapterdelegate.countryAdapterDelegate
import com.elredex.databinding.FragmentSelectCountryPageBinding
import fadhil.hakim.trading.R
import app.extensions.navigateBack
import navigation.setNavigationResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import app.ui.showSnackbar

class SelectCountryPageFragment :
    BaseFragment<SelectCountryPageViewModel, FragmentSelectCountryPageBinding, SelectCountryPageState, SelectCountryPageNews>(
        FragmentSelectCountryPageBinding::inflate,
    ) {
    override val viewModel by viewModel<SelectCountryPageViewModel>()

    /**
     * Created on first use and kept for the fragment's lifetime; onDestroyView only detaches it
     * from the RecyclerView.
     */
    private val adapter: DelegatedListAdapter<CountryModel> by lazy {
        DelegatedListAdapter(
            SelectCountryPageDiffUtil(),
            countryAdapterDelegate(::onCountryClickListener),
        )
    }

    private fun onCountryClickListener(country: CountryModel) {
        viewModel.obtainAction(
            SelectCountryPageAction.OnCountryClicked(country)
        )
    }

    override fun renderNews(news: SelectCountryPageNews) {
        when (news) {
            is SelectCountryPageNews.ComeBack -> navigateBack()
            is SelectCountryPageNews.ComeBackWithSelectedCountry -> {
                // The result is stored before popping back, so the caller can read the country
                // under this key.
                setNavigationResult(news.country, FRAGMENT_RESULT_KEY)
                navigateBack()
            }
            is SelectCountryPageNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is SelectCountryPageNews.ShowInfo -> showSnackbar(news.icon, this, news.infoMessage)
        }
    }

    /**
     * Each state emission redraws all four parts, including the whole list, even when only one
     * field changed.
     */
    override fun renderState(state: SelectCountryPageState) {
        renderToolbar(state.toolbarTitle)
        renderSearchLabel(state.searchLabel)
        renderLoading(state.isLoading)
        updateCountriesList(state.listOfCountries)
    }

    private fun renderLoading(isLoading: Boolean) {
        binding?.let {
            // While loading, the list is hidden and a modal progress is shown instead; both follow
            // the same flag.
            it.rvListOfCountries.isVisible = !isLoading
        }
        setShowModalProgress(isLoading)
    }

    private fun renderToolbar(title: String) {
        binding?.let {
            it.toolbar.title.text = title
        }
    }

    private fun renderSearchLabel(label: String) {
        // Only the hint changes, so redrawing state leaves the user's typed search text alone.
        binding?.etSearch?.hint = label
    }

    private fun setupUi() {
        binding?.let {
            it.toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener {
                    viewModel.obtainAction(SelectCountryPageAction.OnBackPressed)
                }
            }
            it.rvListOfCountries.adapter = adapter
            it.rvListOfCountries.layoutManager = LinearLayoutManager(requireContext())

            it.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each edit sends the full current text as a new search action; a null Editable
                // sends nothing.
                override fun afterTextChanged(s: Editable?) {
                    s?.let { text ->
                        viewModel.obtainAction(SelectCountryPageAction.OnSearchTextChanged(text.toString()))
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateCountriesList(countries: List<CountryModel>) {
        // After every set, the adapter is told that all data changed, so every row rebinds on each
        // state emission.
        adapter.setItems(countries)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the old view hierarchy go while the lazily created adapter
        // lives on with the fragment.
        binding?.rvListOfCountries?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        with(viewModel) {
            // Collection is tied to the view's lifecycle scope, so it stops when the view is
            // destroyed and is bound again for a recreated view.
            bind(viewLifecycleOwner.lifecycleScope, this@SelectCountryPageFragment)
            // Sent after binding so the resulting state and news are collected; a recreated view
            // sends it again.
            obtainAction(SelectCountryPageAction.OnScreenOpened)
        }
    }

    companion object {
        /**
         * Key for the selected-country navigation result; a screen reading the result must use
         * this exact string.
         */
        const val FRAGMENT_RESULT_KEY = "com.elredex.presentation.authorization.selectcountrypage.ui.SelectCountryPageFragment.FRAGMENT_RESULT_KEY"
    }
}
