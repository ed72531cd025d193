/*
 * Shows the leverage list handed in through navigation args and forwards each tap to the view
 * model as an action. Each new state refills the toolbar title and the list. ComeBack news simply
 * goes back; ComeBackWithResult stores the chosen item as a navigation result and then goes back.
 * The view model is bound to the view's lifecycle scope before OnScreenOpened is sent, every time
 * the view is created.
 */
package com.elredex.presentation.screens.createaccount.leverage.ui

import adapters.DelegatedListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.navigateBack
import app.ui.listener.OnSingleClickListener
import com.elredex.databinding.FragmentLeverageBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageAction
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageNews
import com.elredex.presentation.screens.createaccount.leverage.mvi.LeverageState
import com.elredex.presentation.screens.createaccount.leverage.ui.adapterdelegate.LeverageDiffUtil
import com.elredex.presentation.screens.createaccount.leverage.ui.adapterdelegate.leverageAdapterDelegate
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel
import com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragment
import fadhil.hakim.trading.R
import navigation.setNavigationResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Leverage picker of the new-account form; the choice goes back as a fragment result.
 */
class LeverageFragment :
    BaseFragment<LeverageViewModel, FragmentLeverageBinding, LeverageState, LeverageNews>(FragmentLeverageBinding::inflate) {

    /**
     * Obtained through Koin's viewModel delegate. It is scoped to the fragment rather than to its
     * view, so it outlives a view that is destroyed and rebuilt.
     */
    override val viewModel: LeverageViewModel by viewModel()
    private val args: LeverageFragmentArgs by navArgs()

    /**
     * Lazy and held by the fragment, so one adapter instance serves every view the fragment
     * creates.
     */
    private val adapter by lazy {
        DelegatedListAdapter(LeverageDiffUtil(), leverageAdapterDelegate(::onLeverageClicked))
    }

    private fun onLeverageClicked(model: LeverageUiModel) {
        viewModel.obtainAction(LeverageAction.OnLeverageClicked(model))
    }

    override fun onDestroyView() {
        // Detaching the adapter before super runs means the adapter, which outlives the view, does
        // not keep the old RecyclerView reachable.
        binding?.rvListOfLeverages?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the view lifecycle's scope, which is cancelled when the view is destroyed, and
        // does so before the first action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Sent on every view creation, including a return to this screen from the back stack. Each
        // time, the list is reset to the one in the argument.
        viewModel.obtainAction(LeverageAction.OnScreenOpened(args.leverageArguments))
        binding?.run {
            toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.toolbar.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(LeverageAction.OnBackPressed)
                }
            })
            rvListOfLeverages.adapter = adapter
            rvListOfLeverages.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun renderState(state: LeverageState) {
        binding?.toolbar?.title?.text = state.toolbarTitle
        // submitList diffs the new list against the old one with LeverageDiffUtil. After a tap,
        // only the rows whose selection flag changed are rebound.
        adapter.submitList(state.listOfLeverages)
    }

    override fun renderNews(news: LeverageNews) {
        when (news) {
            is LeverageNews.ComeBack -> navigateBack()
            is LeverageNews.ComeBackWithResult -> {
                // Set before navigateBack so the result is already in place when the previous
                // screen becomes active. It uses the main form's FRAGMENT_RESULT_KEY.
                setNavigationResult(news.selectedLeverage, CreateAccountMainFragment.FRAGMENT_RESULT_KEY)
                navigateBack()
            }
        }
    }
}
