/*
 * Shows the partnership menu and passes every user input to PartnershipViewModel as a
 * PartnershipAction. The fragment makes no decisions itself. When the view is created, the
 * fragment binds the view model to the view's lifecycle scope, sends OnScreenOpened and attaches
 * click listeners. Each listener only emits an action. Results come back in two ways: renderState
 * copies titles and visibility flags from PartnershipState onto the views, and renderNews handles
 * one-off events such as error snackbars, navigation, browser links and going back.
 */
package com.elredex.presentation.screens.partnership.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentPartnershipBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.partnership.mvi.PartnershipAction
import com.elredex.presentation.screens.partnership.mvi.PartnershipNews
import com.elredex.presentation.screens.partnership.mvi.PartnershipState
import app.ui.showErrorSnackbar
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import navigation.popBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnershipFragment :
    BaseFragment<PartnershipViewModel, FragmentPartnershipBinding, PartnershipState, PartnershipNews>(
        inflate = FragmentPartnershipBinding::inflate
    ) {

    /**
     * Koin's viewModel delegate resolves this lazily, so it is created on first access in
     * onViewCreated.
     */
    override val viewModel: PartnershipViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scope comes from viewLifecycleOwner rather than the fragment, so coroutines that
        // bind launches in it are cancelled when the view is destroyed, even if the fragment stays
        // alive.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // This is sent each time a view is created, so it fires again whenever the view is
        // recreated for the same fragment.
        viewModel.obtainAction(PartnershipAction.OnScreenOpened)
        setupUi()
    }

    /**
     * Because binding is nullable, all listener setup is skipped when no binding exists.
     */
    private fun setupUi() = binding?.apply {
        with(toolbar) {
            toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)
            // Back is not handled here directly. OnBackPressed goes to the view model, and the pop
            // happens only when ComeBack arrives in renderNews.
            toolbarMain.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(PartnershipAction.OnBackPressed)
                }
            })
        }

        tvMain.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnMainClicked)
            }
        })

        tvPromoMaterials.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnPromoMaterialsClicked)
            }
        })

        tvReports.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnReportsClicked)
            }
        })

        tvSubpartners.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnSubpartnersClicked)
            }
        })

        tvFrequentlyAskedQuestions.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnFaqClicked)
            }
        })

        tvRebates.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(PartnershipAction.OnRebatesClicked)
            }
        })
    }

    override fun renderNews(news: PartnershipNews) {
        when (news) {
            is PartnershipNews.OpenScreenWithPossibleError -> {
                showErrorSnackbar(news.errorMessage)
                news.navDirections?.let { navigate(it) }
            }
            is PartnershipNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is PartnershipNews.OpenBrowserLink -> {
                // news.uri is opened with ACTION_VIEW, so the system picks whichever app handles
                // that URI.
                startActivity(
                    Intent(Intent.ACTION_VIEW, news.uri)
                )
            }
            PartnershipNews.ComeBack -> popBackStack()
        }
    }

    override fun renderState(state: PartnershipState) {
        // Every field is reassigned on each call, so the views reflect only the latest state.
        // tvMain and tvPromoMaterials have no visibility flag and keep the visibility they have in
        // the layout.
        binding?.apply {
            toolbar.title.text = state.toolbarTitle
            tvMain.text = state.mainTitle

            tvReports.text = state.reportsTitle
            tvReports.isVisible = state.needShowReports

            tvPromoMaterials.text = state.promoMaterialsTitle

            with(tvSubpartners) {
                text = state.subpartnersTitle
                isVisible = state.needShowSubpartners
            }

            with(tvFrequentlyAskedQuestions) {
                text = state.faqTitle
                isVisible = state.needShowFaqBlock
            }

            tvRebates.isVisible = state.needShowRebates

            tvRebates.text = state.rebatesTitle
        }
    }
}
