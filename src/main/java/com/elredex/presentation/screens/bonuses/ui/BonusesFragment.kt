/*
 * Shows the bonuses screen by binding the view model to the view lifecycle, sending an opening
 * action that carries the navigation flag, and turning each click into a BonusesAction. The view
 * model answers in two ways. renderState fills the texts and shows or hides the refer-friends
 * entry. renderNews shows an error snackbar and navigates, or pops the back stack.
 */
package com.elredex.presentation.screens.bonuses.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.bonuses.mvi.BonusesAction
import com.elredex.presentation.screens.bonuses.mvi.BonusesNews
import com.elredex.presentation.screens.bonuses.mvi.BonusesState
import com.elredex.databinding.FragmentBonusesBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.extensions.navigateTo
import navigation.popBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel

class BonusesFragment :
    BaseFragment<BonusesViewModel, FragmentBonusesBinding, BonusesState, BonusesNews>({ inflater ->
        FragmentBonusesBinding.inflate(inflater)
    }) {

    override val viewModel: BonusesViewModel by viewModel()
    // Holds the needShowRaF flag from the navigation arguments; BonusesFragmentArgs.fromBundle
    // throws if the flag was not supplied.
    private val args: BonusesFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle scope, so the binding follows the view rather than the fragment,
        // and it is done before OnScreenOpened is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The flag enters state only through this action; renderState later reads needShowRaF to
        // show or hide the refer-friends entry.
        viewModel.obtainAction(BonusesAction.OnScreenOpened(args.needShowRaF))
        setupUi()
    }

    // Only attaches listeners, each of which forwards one BonusesAction; texts and visibility are
    // left to renderState.
    private fun setupUi() {
        // binding is nullable, so with no binding no listener is attached.
        binding?.apply {
            with(toolbar) {
                toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbarMain.setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        // The back arrow does not pop directly; the view model answers with
                        // ComeBack news, handled in renderNews.
                        viewModel.obtainAction(BonusesAction.OnBackPressed)
                    }
                })
            }
            tvTradingContests.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BonusesAction.OnTradingContestsClicked)
                }
            })
            tvReceiveBonuses.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BonusesAction.OnReceiveBonusesClicked)
                }
            })
            tvPromoCode.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BonusesAction.OnPromoCodeClicked)
                }
            })
            tvReferFriends.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BonusesAction.OnReferFriendsClicked)
                }
            })
        }
    }

    override fun renderNews(news: BonusesNews) {
        when (news) {
            is BonusesNews.OpenScreenWithPossibleError -> {
                // The snackbar is shown first, then navigation happens only when the news carries
                // directions; with null directions the screen stays put.
                showErrorSnackbar(this, news.errorMessage)
                news.navDirections?.let { navigateTo(it) }
            }
            is BonusesNews.ComeBack -> {
                // Reached after OnBackPressed round-trips through the view model.
                popBackStack()
            }
        }
    }

    override fun renderState(state: BonusesState) {
        // With a null binding the state is not applied at all.
        binding?.apply {
            with(toolbar) {
                title.text = state.toolbarTitle
            }
            tvTradingContests.text = state.tradingContestsTitle
            tvReceiveBonuses.text = state.receiveBonusesTitle
            tvPromoCode.text = state.promoCodeTitle
            tvReferFriends.apply {
                text = state.referFriendsTitle
                // GONE rather than INVISIBLE, so a hidden refer-friends entry takes no layout
                // space; needShowRaF false hides only this entry.
                visibility = if (state.needShowRaF) View.VISIBLE else View.GONE
            }
        }
    }
}
