/*
 * Runs an instrument search screen that forwards user input to TradeSearchViewModel as
 * TradeSearchAction values and draws what comes back. State carries the toolbar title and search
 * hint, and news carries one-off events such as list updates, navigation, opening the MT4 app and
 * errors. On view creation the fragment binds itself to the view model and sends OnScreenOpened
 * with the instruments from the navigation arguments. Only after that does it wire up the toolbar,
 * list and text field. Each keystroke, click and favourite toggle becomes an action, and filtered
 * lists come back as UpdateInstrumentsList news that feed the diffing adapter.
 */
package com.elredex.presentation.screens.trade.search.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.isTablet
import app.ui.openMt4App
import app.ui.showErrorSnackbar
import app.ui.listener.OnSingleClickListener
import com.google.android.material.textfield.TextInputLayout
import com.elredex.databinding.FragmentTradeSearchBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.trade.main.ui.model.TradeInstrumentUiModel
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate.tradeInstrumentsAdapterDelegate
import com.elredex.presentation.screens.trade.main.ui.tradeinstrumentsflow.slides.adapterdelegate.TradeInstrumentsDiffUtil
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchAction
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchNews
import com.elredex.presentation.screens.trade.search.mvi.TradeSearchState
import com.elredex.utils.ui.swipetoaction.SwipeToActionLayout
import delegation.DiffDelegationAdapter
import fadhil.hakim.trading.R
import app.ui.hideKeyboard
import app.extensions.navigateBack
import app.extensions.navigateTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import swipe.SwipeBinderHelper

class TradeSearchFragment : BaseFragment<TradeSearchViewModel, FragmentTradeSearchBinding, TradeSearchState,
    TradeSearchNews>(FragmentTradeSearchBinding::inflate) {

    /**
     * Resolved lazily through Koin on first access, scoped to this fragment.
     */
    override val viewModel: TradeSearchViewModel by viewModel()
    /**
     * Read from the fragment's arguments bundle; TradeSearchFragmentArgs.fromBundle throws if the
     * instruments entry is missing or null.
     */
    private val args by navArgs<TradeSearchFragmentArgs>()

    /**
     * Binds each row's swipe layout by instrument id, so it can close whichever row is currently
     * swiped open.
     */
    private val swipeBinderHelper = SwipeBinderHelper()
    /**
     * Lazy, so the adapter belongs to the fragment and survives view recreation; each row event is
     * routed back into one of the private handlers below.
     */
    private val adapter: DiffDelegationAdapter<TradeInstrumentUiModel> by lazy {
        DiffDelegationAdapter(
            diffCallback = TradeInstrumentsDiffUtil(),
            delegates = tradeInstrumentsAdapterDelegate(
                onInstrumentClicked = ::onInstrumentClicked,
                onFavoriteButtonClicked = ::onFavoriteButtonClicked,
                handleSwipeFromAdapter = ::handleSwipeToActionFromAdapter
            )
        )
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the old RecyclerView before that
        // view is torn down.
        binding?.rvTradeInstruments?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes before the first action so the view is attached when OnScreenOpened is
        // handled.
        viewModel.bind(lifecycleScope = viewLifecycleOwner.lifecycleScope, mviView = this)
        val tradeInstrumentsList = args.instruments.allTradeInstrumentsByAccount
        val isTablet = requireActivity().isTablet()
        // The full account instrument list and the tablet flag are handed over once; later
        // filtering works from this input.
        viewModel.obtainAction(TradeSearchAction.OnScreenOpened(tradeInstrumentsList, isTablet))
        setupUi()
    }

    private fun setupUi() {
        binding?.let { safeBinding ->
            safeBinding.toolbar.apply {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                // A single-click listener keeps rapid repeated taps from sending OnBackPressed
                // more than once.
                toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(TradeSearchAction.OnBackPressed)
                    }
                })
            }

            val isSwipeEnabled = true
            // Swiping is always switched on here, so every row's swipe layout can open.
            swipeBinderHelper.isSwipeEnabled = isSwipeEnabled
            safeBinding.rvTradeInstruments.apply {
                adapter = this@TradeSearchFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            safeBinding.etTradeSearch.apply {
                // Focus is requested before the keyboard is shown below, so currentFocus is
                // normally this field.
                requestFocus()
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(enteredText: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(enteredText: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Only afterTextChanged reports, once per edit with the whole current text; a
                    // cleared field sends an empty string, not null.
                    override fun afterTextChanged(enteredText: Editable?) {
                        enteredText?.toString()?.let {
                            viewModel.obtainAction(TradeSearchAction.OnSearchTextChanged(it))
                        }
                    }
                })
            }

            // Show the keyboard for the focused view, or for a placeholder view if nothing has focus
            requireActivity().apply {
                // The getter fetches the service from the activity on each access.
                val inputMethodManager = this@TradeSearchFragment.inputMethodManager
                val view = currentFocus ?: View(this)
                // SHOW_IMPLICIT is only a hint, so the system may decide not to show the keyboard.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun renderState(state: TradeSearchState) {
        binding?.let { safeBinding ->
            safeBinding.toolbar.title.text = state.toolbarTitle
            safeBinding.etTradeSearch.hint = state.searchHint
        }
    }

    override fun renderNews(news: TradeSearchNews) {
        when (news) {
            is TradeSearchNews.UpdateInstrumentsList -> {
                // The clear icon and the list come from the same news item, so they change
                // together after each search update.
                renderClearButton(isNeedToShow = news.isClearButtonVisible)
                updateAdapter(newList = news.newInstrumentsList)
            }
            is TradeSearchNews.OpenScreen -> news.navDirections?.let {
                navigateTo(fragment = this, directions = it)
            }
            is TradeSearchNews.ComeBack-> {
                // The keyboard is hidden before leaving, because it was opened when the screen was
                // set up.
                hideKeyboard()
                navigateBack(fragment = this)
            }
            is TradeSearchNews.OpenMt4App -> requireActivity().openMt4App(login = news.login, server = news.server)
            is TradeSearchNews.ShowError -> showErrorSnackbar(message = news.errorMessage)
        }
    }

    private fun handleSwipeToActionFromAdapter(swipeToActionLayout: SwipeToActionLayout, idOfInstrument: String) {
        // Called by the adapter each time a row is bound, so a recycled layout is linked to its
        // current instrument id.
        swipeBinderHelper.bind(swipeToActionLayout = swipeToActionLayout, idOfInstrument = idOfInstrument)
    }

    private fun onFavoriteButtonClicked(idOfInstrument: String) {
        // Any open swipe row is closed before the favourite change is sent, so no row is left open
        // when the list is redrawn.
        swipeBinderHelper.closeOpened()
        viewModel.obtainAction(TradeSearchAction.OnFavoriteButtonClicked(idOfInstrument = idOfInstrument))
    }

    private fun onInstrumentClicked(idOfInstrument: String) {
        viewModel.obtainAction(TradeSearchAction.OnInstrumentClicked(idOfInstrument = idOfInstrument))
    }

    private fun updateAdapter(newList: List<TradeInstrumentUiModel>) {
        // The adapter diffs the new list against the current one with TradeInstrumentsDiffUtil.
        adapter.updateItems(newItems = newList)
    }

    private fun renderClearButton(isNeedToShow: Boolean) {
        binding?.let {
            // END_ICON_CLEAR_TEXT shows an icon that empties the field, which in turn fires
            // afterTextChanged with empty text.
            val endIconMode = if (isNeedToShow) TextInputLayout.END_ICON_CLEAR_TEXT else TextInputLayout.END_ICON_NONE
            it.tilTradeSearchLayout.endIconMode = endIconMode
        }
    }

    private val inputMethodManager
        get() = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
