/*
 * Shows a banner screen whose content comes from a navigation argument and is drawn from
 * view-model state. In onViewCreated the view model is bound to the view's lifecycle scope, the
 * opening action carrying the banner model is sent, and then the click listeners are wired. Each
 * click only sends an action to the view model. State changes arrive in renderState, and one-off
 * events (navigate, show an error, go back) arrive in renderNews.
 */
package com.elredex.presentation.screens.banner.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.elredex.databinding.FragmentBannerBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.banner.mvi.BannerAction
import com.elredex.presentation.screens.banner.mvi.BannerNews
import com.elredex.presentation.screens.banner.mvi.BannerState
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import extensions.navigateUp
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar

class BannerFragment :
    BaseFragment<BannerViewModel, FragmentBannerBinding, BannerState, BannerNews>(
        inflate = {
            FragmentBannerBinding.inflate(it)
        }
    ) {

    // Koin creates this view model lazily on first access and scopes it to this fragment.
    override val viewModel: BannerViewModel by viewModel()
    // navArgs parses the fragment's arguments bundle through BannerFragmentArgs.fromBundle on
    // first access, so a missing argument only fails when it is first read.
    private val args: BannerFragmentArgs by navArgs()

    private fun setupUi() {
        // The binding is nullable, so nothing is wired when there is no view.
        binding?.run {
            // Both back arrows send the same action, so whichever one the layout shows behaves
            // identically.
            ivArrowBackBlack.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BannerAction.OnBackPressed)
                }
            })
            ivArrowBackWhite.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BannerAction.OnBackPressed)
                }
            })
            tvBannerButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(BannerAction.OnButtonClicked)
                }
            })
            // Without this movement method, links inside the description text would not respond to
            // taps.
            tvDescription.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun renderState(state: BannerState) {
        binding?.run {
            // Coil shows the default banner icon while the URL loads.
            ivBannerImage.load(state.bannerIconUrl) {
                placeholder(R.drawable.ic_banner_default_icon)
            }
            // The short and long title views both receive the same text.
            tvBannerTitleShort.text = state.bannerTitle
            tvBannerTitleLong.text = state.bannerTitle
            tvDescription.text = state.bannerDescription
            tvBannerButton.text = state.buttonLabel
        }
    }

    override fun renderNews(news: BannerNews) {
        when(news) {
            is BannerNews.OpenScreen -> {
                // A null navDirections means the news carries no destination, and nothing happens.
                news.navDirections?.run {
                    this@BannerFragment.navigate(this)
                }
            }
            is BannerNews.ShowError -> showErrorSnackbar(errorMessage = news.errorMessage)
            is BannerNews.ComeBack -> navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // The view lifecycle scope ties the binding to this view instance. Binding is done
            // before the opening action is sent.
            bind(viewLifecycleOwner.lifecycleScope, this@BannerFragment)
            // Reading args here is the first access, so a missing or null banner argument throws
            // IllegalArgumentException at this point.
            obtainAction(BannerAction.OnScreenOpened((args.bannerArguments.promotionBannerModel)))
        }
        // Listeners are attached only after the view model is bound and the opening action has
        // been sent.
        setupUi()
    }
}
