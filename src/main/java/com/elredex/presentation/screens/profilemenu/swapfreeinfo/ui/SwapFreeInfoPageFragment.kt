/*
 * Shows an informational screen whose text all comes from view-model state. On view creation the
 * fragment binds its view model to the view lifecycle scope, reports that the screen opened, and
 * wires the toolbar back arrow. The overridden renderState copies each state label into its own
 * text view, and renderNews navigates back when ComeBack news arrives.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageAction
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageNews
import com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi.SwapFreeInfoPageState
import com.elredex.databinding.FragmentSwapFreeInfoPageBinding
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.BooleanUtils
import app.ui.listener.OnSingleClickListener

class SwapFreeInfoPageFragment :
    BaseFragment<
        SwapFreeInfoPageViewModel,
        FragmentSwapFreeInfoPageBinding,
        SwapFreeInfoPageState,
        SwapFreeInfoPageNews,
        >(
    inflate = { inflater ->
        FragmentSwapFreeInfoPageBinding.inflate(inflater)
    },
) {

    override val viewModel: SwapFreeInfoPageViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding uses viewLifecycleOwner's scope, not the fragment's, so collection stops when
        // the view is destroyed even if the fragment instance stays alive; OnScreenOpened is sent
        // only after binding.
        viewModel.run {
            bind(viewLifecycleOwner.lifecycleScope, this@SwapFreeInfoPageFragment)
            obtainAction(SwapFreeInfoPageAction.OnScreenOpened)
        }
        setupUi()
    }

    override fun renderNews(news: SwapFreeInfoPageNews) {
        when (news) {
            is SwapFreeInfoPageNews.ComeBack -> BooleanUtils.navigateBack(this)
        }
    }

    override fun renderState(state: SwapFreeInfoPageState) {
        // binding can be null when no view exists, and then the state is skipped instead of
        // crashing; the same guard in setupUi leaves the toolbar unconfigured.
        with(binding ?: return) {
            toolbar.title.text = state.toolbarTitle
            tvDescriptionTop.text = state.descriptionTopLabel
            tvExtendedStatus.text = state.extendedStatusLabel
            tvExtendedDescriptionOne.text = state.extendedDescriptionOneLabel
            tvExtendedDescriptionTwo.text = state.extendedDescriptionTwoLabel
            tvStandardStatus.text = state.standardStatusLabel
            tvStandardDescription.text = state.standardDescriptionLabel
            tvDescriptionBottom.text = state.descriptionBottomLabel
        }
    }

    private fun setupUi() {
        with(binding ?: return) {
            toolbar.toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)
            // The arrow does not navigate by itself; it sends OnBackPressed to the view model, and
            // the actual navigation happens only in renderNews on ComeBack.
            toolbar.toolbarMain.setNavigationOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(SwapFreeInfoPageAction.OnBackPressed)
                    }
                },
            )
        }
    }
}
