/*
 * Shows the splash screen: it styles the status bar, binds the view model to the view's lifecycle
 * and sends one opening action carrying the navigation flag and any deep link from the launching
 * intent. After that, control comes back from the view model through two callbacks. States switch
 * the shimmer placeholder on or off. News either shows an error snackbar or navigates onward, with
 * or without a shared-element transition on the shimmer container.
 */
package com.elredex.presentation.screens.splash.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import io.sentry.Sentry
import com.elredex.databinding.FragmentSplashBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.splash.mvi.SplashAction
import com.elredex.presentation.screens.splash.mvi.SplashNews
import com.elredex.presentation.screens.splash.mvi.SplashState
import fadhil.hakim.trading.R
import navigation.navigateSafe
import navigation.navigationFlag
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.StatusBarHelper
import app.ui.showErrorSnackbar

internal class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, SplashState, SplashNews>(
    FragmentSplashBinding::inflate
) {
    override val viewModel: SplashViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        StatusBarHelper.enableEdgeToEdge(activity)
        StatusBarHelper.setTransparentStatusBar(activity)
        StatusBarHelper.setStatusBarColor(activity, R.color.blue_400)
        // Anything bind launches in the view's lifecycle scope is cancelled when the view is
        // destroyed, even if the fragment itself survives.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // intent.data is null when the app was opened without a deep link, and it must be read
        // before the next line clears it.
        viewModel.obtainAction(SplashAction.OnScreenOpened(navigationFlag(), requireActivity().intent.data))
        // The deep link is consumed once, so it is not handled again on recreation
        requireActivity().intent.data = null
    }

    override fun renderState(state: SplashState) {
        // Only Loading starts the shimmer, while Default and Error both stop and hide it; binding
        // is null-checked because the view may already be gone.
        when (state) {
            is SplashState.Loading -> binding?.shimmerContainer?.startShimmer()
            is SplashState.Default -> binding?.shimmerContainer?.let {
                it.stopShimmer()
                it.hideShimmer()
            }
            is SplashState.Error -> binding?.shimmerContainer?.let {
                it.stopShimmer()
                it.hideShimmer()
            }
        }
    }

    override fun renderNews(news: SplashNews) {
        if (news is SplashNews.Message) {
            showErrorSnackbar(news.content)
        } else if (news is SplashNews.OpenSharedNextScreen) {
            // A null navDirections, or a missing binding, makes this branch do nothing.
            val navId = news.navDirections?.toInt()
            val sharedView = binding?.shimmerContainer
            if (navId != null && sharedView != null) {
                // Pairs the shimmer container with the shared transition name so the destination
                // can animate it as a shared element.
                val extras = FragmentNavigatorExtras(
                    sharedView to resources.getString(R.string.main_logo_auth_transition_name)
                )
                // Navigation exceptions, such as an id not reachable from the current destination,
                // go to Sentry instead of crashing.
                runCatching {
                    findNavController().navigate(navId, null, null, extras)
                }.exceptionOrNull()?.let { throwable ->
                    Sentry.captureException(throwable)
                }
            }
        } else if (news is SplashNews.OpenNextScreen) {
            // Unlike the shared-screen branch, this navigates without transition extras.
            news.navDirections?.let { navigateSafe(it) }
        }
    }
}
