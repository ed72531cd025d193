/*
 * Shows a list of fixed rates during account creation and returns the chosen one to the previous
 * screen. When the view is created, the fragment binds the ViewModel to the view lifecycle, sends
 * the navigation argument as an opening action, and sets up the toolbar and list. User input
 * leaves only as actions, from row clicks and the toolbar back button. The ViewModel answers with
 * state, which fills the title, description and list. It also sends news, which either pops the
 * screen or stores the selected rate as a navigation result and then pops.
 */
package com.elredex.presentation.screens.createaccount.fixedrate.ui

import adapters.DelegatedListAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.elredex.databinding.FragmentFixedRateBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateAction
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateNews
import com.elredex.presentation.screens.createaccount.fixedrate.mvi.FixedRateState
import com.elredex.presentation.screens.createaccount.fixedrate.ui.adapterdelegate.FixedRateDiffUtil
import com.elredex.presentation.screens.createaccount.fixedrate.ui.adapterdelegate.fixedRateAdapterDelegate
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.extensions.navigateBack
import navigation.setNavigationResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class FixedRateFragment :
    BaseFragment<FixedRateViewModel, FragmentFixedRateBinding, FixedRateState, FixedRateNews>(FragmentFixedRateBinding::inflate) {

    override val viewModel: FixedRateViewModel by viewModel()

    private val args: FixedRateFragmentArgs by navArgs()

    /**
     * Created on first use and kept for the fragment's whole lifetime, so it outlives each view;
     * onDestroyView detaches it from the RecyclerView.
     */
    private val adapter by lazy {
        DelegatedListAdapter(
            FixedRateDiffUtil(),
            fixedRateAdapterDelegate(::onFixedRateClickListener),
        )
    }

    private fun onFixedRateClickListener(model: FixedRateUiModel) {
        viewModel.obtainAction(FixedRateAction.OnFixedRateClicked(model))
    }

    private fun renderDescription(description: String) {
        binding?.tvDescription?.text = description
    }

    private fun renderToolbar(title: String) {
        binding?.toolbar?.tvTitle?.text = title
    }

    private fun setupUi() {
        binding?.run {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                // Back is sent as an action rather than navigating here; the screen only leaves
                // when ComeBack or ComeBackWithResult news arrives.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(FixedRateAction.OnBackPressed)
                    }
                })
            }

            rvListOfFixedRate.apply {
                adapter = this@FixedRateFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateLeveragesList(list: List<FixedRateUiModel>) {
        adapter.apply {
            // submitList diffs through FixedRateDiffUtil, then notifyDataSetChanged rebinds every
            // row on each state; the lint suppression above covers that call.
            submitList(list)
            notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Runs before the base teardown so the RecyclerView releases the adapter, which lives
        // longer than the view.
        binding?.rvListOfFixedRate?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind is called before the opening action so that the state and news it produces reach
        // this fragment.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(FixedRateAction.OnScreenOpened(args.fixedRateArguments))
        setupUi()
    }

    override fun renderNews(news: FixedRateNews) {
        when (news) {
            is FixedRateNews.ComeBack -> navigateBack()
            is FixedRateNews.ComeBackWithResult -> {
                // The result is stored before popping, so it is in place when the previous screen
                // resumes; the key string must match the one that screen reads.
                setNavigationResult(
                    news.selectedFixedRate,
                    "com.elredex.presentation.screens.createaccount.main.ui.CreateAccountMainFragment.FRAGMENT_RESULT_KEY"
                )
                navigateBack()
            }
        }
    }

    override fun renderState(state: FixedRateState) {
        renderToolbar(title = state.toolbarTitle)
        renderDescription(description = state.description)
        updateLeveragesList(state.listOfFixedRate)
    }
}
