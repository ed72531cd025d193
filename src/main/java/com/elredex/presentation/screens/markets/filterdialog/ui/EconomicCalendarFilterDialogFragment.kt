/*
 * Shows a bottom sheet where the user filters economic calendar events by currency and by
 * importance. The caller passes the starting filters and two callbacks through newInstance.
 * onViewCreated binds the view model to the view lifecycle, sends the starting filters in
 * OnScreenOpened and then sets up the lists and buttons. Row clicks and button taps become actions
 * for the view model. News from the view model refills both lists, shows or hides Reset all, and
 * passes the final filters to the caller's callback.
 */
package com.elredex.presentation.screens.markets.filterdialog.ui

import adapters.DelegatedListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.databinding.FragmentEconomicCalendarFilterDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogAction
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogNews
import com.elredex.presentation.screens.markets.filterdialog.mvi.EconomicCalendarFilterDialogState
import com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate.EconomicCalendarCurrenciesDiffUtil
import com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate.EconomicCalendarImportanceDiffUtil
import com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate.economicCalendarCurrenciesEventsAdapterDelegate
import com.elredex.presentation.screens.markets.filterdialog.ui.adapterdelegate.economicCalendarImportanceEventsAdapterDelegate
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarCurrenciesUiModel
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarFilterResult
import com.elredex.presentation.screens.markets.filterdialog.ui.model.EconomicCalendarImportanceUiModel
import fadhil.hakim.trading.R
import itemdecoration.SpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class EconomicCalendarFilterDialogFragment :
    BaseBottomSheetDialogFragment<EconomicCalendarFilterDialogViewModel, FragmentEconomicCalendarFilterDialogBinding,
            EconomicCalendarFilterDialogState, EconomicCalendarFilterDialogNews>(
        FragmentEconomicCalendarFilterDialogBinding::inflate
    ) {

    /**
     * Set only by newInstance; because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException, and renderNews invokes it for UpdateAllFiltersResult.
     */
    private lateinit var selectedFilters: (EconomicCalendarFilterResult) -> Unit
    /**
     * Defaults to a no-op, so Reset all can call it even when newInstance set nothing.
     */
    private var resetAllFilter: () -> Unit = { }
    /**
     * Starting filters handed to the view model on open; without newInstance it is an
     * EconomicCalendarFilterResult built with no arguments.
     */
    private var getFiltersResult: EconomicCalendarFilterResult = EconomicCalendarFilterResult()

    override val viewModel: EconomicCalendarFilterDialogViewModel by viewModel()

    /**
     * Lazy, so one adapter is built on first use, whether that is setupUi or an early
     * UpdateEconomicCalendarData news; a currency row click reports its currency string.
     */
    private val currencyAdapter by lazy {
        DelegatedListAdapter(
            EconomicCalendarCurrenciesDiffUtil(),
            economicCalendarCurrenciesEventsAdapterDelegate(::onItemCurrencyClicked)
        )
    }

    /**
     * Same lazy single instance for importance rows, whose clicks report an Int value.
     */
    private val importanceAdapter by lazy {
        DelegatedListAdapter(
            EconomicCalendarImportanceDiffUtil(),
            economicCalendarImportanceEventsAdapterDelegate(::onItemVolatilityClicked)
        )
    }

    private fun onItemCurrencyClicked(currency: String) {
        viewModel.obtainAction(EconomicCalendarFilterDialogAction.OnItemCurrencyClicked(currency))
    }

    /**
     * The Int from an importance row is sent unchanged as OnItemImportanceClicked.
     */
    private fun onItemVolatilityClicked(volatility: Int) {
        viewModel.obtainAction(EconomicCalendarFilterDialogAction.OnItemImportanceClicked(volatility))
    }

    /**
     * Runs once per view creation, after the view model is bound; both lists get the same
     * single_pad spacing.
     */
    private fun setupUi() {
        binding?.run {
            val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.single_pad)

            rvImportance.addItemDecoration(SpaceItemDecoration(dimensionPixelSize))
            rvImportance.adapter = importanceAdapter

            rvCurrency.addItemDecoration(SpaceItemDecoration(dimensionPixelSize))
            rvCurrency.adapter = currencyAdapter

            // The caller's reset callback runs before the view model hears of the reset, and the
            // sheet closes last.
            tvResetAll.setOnClickListener {
                resetAllFilter()
                viewModel.obtainAction(EconomicCalendarFilterDialogAction.OnResetAllFiltersClicked)
                dismiss()
            }
            // The caller receives the selected filters only via renderNews, when the view model
            // emits UpdateAllFiltersResult.
            tvApply.setOnClickListener {
                viewModel.obtainAction(EconomicCalendarFilterDialogAction.OnApplyFiltersClicked)
                // Fails when the dialog was not created through newInstance
                selectedFilters
                dismiss()
            }
        }
    }

    private fun updateCurrencyAdapter(data: List<EconomicCalendarCurrenciesUiModel>) {
        currencyAdapter.submitList(data)
    }

    private fun updateImportanceAdapter(data: List<EconomicCalendarImportanceUiModel>) {
        importanceAdapter.submitList(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set here in onCreate, before the dialog is built, or the rounded
        // bottom-sheet style is not used.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Binding comes before OnScreenOpened so the news that action triggers has a receiver, and
        // it uses the view lifecycle scope rather than the fragment's.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(EconomicCalendarFilterDialogAction.OnScreenOpened(getFiltersResult))
        setupUi()
    }

    /**
     * UpdateEconomicCalendarData refreshes both lists and the reset button; UpdateAllFiltersResult
     * passes the chosen filters to the caller.
     */
    override fun renderNews(news: EconomicCalendarFilterDialogNews) {
        when (news) {
            is EconomicCalendarFilterDialogNews.UpdateEconomicCalendarData -> with(news) {
                updateImportanceAdapter(news.economicCalendarImportanceUiModel)
                updateCurrencyAdapter(news.economicCalendarCurrenciesUiModel)
                binding?.run {
                    // showResetButton resolves on the news through with; true shows the button,
                    // false removes it from layout.
                    tvResetAll.visibility = when (showResetButton) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
            is EconomicCalendarFilterDialogNews.UpdateAllFiltersResult ->
                selectedFilters(news.selectedFilters)
        }
    }

    /**
     * State carries only label texts, so every visible string comes from the view model.
     */
    override fun renderState(state: EconomicCalendarFilterDialogState) {
        binding?.run {
            tvFiltersLabel.text = state.filtersLabel
            tvCurrenciesLabel.text = state.currenciesLabel
            tvImportanceLabel.text = state.importanceLabel
            tvResetAll.text = state.resetAllLabel
            tvApply.text = state.apply
        }

    }

    companion object {
        /**
         * The start filters and callbacks are stored as fields on the new instance rather than in
         * an arguments Bundle.
         */
        fun newInstance(
            getFiltersResult: EconomicCalendarFilterResult,
            resetAllFilter: () -> Unit,
            selectedFilters: (EconomicCalendarFilterResult) -> Unit
        ) = EconomicCalendarFilterDialogFragment().apply {
            this.getFiltersResult = getFiltersResult
            this.resetAllFilter = resetAllFilter
            this.selectedFilters = selectedFilters
        }
    }
}
