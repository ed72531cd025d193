/*
 * Shows the welcome screen with sign-up and sign-in buttons, forwards user input to
 * WelcomePageViewModel as actions, and draws what it sends back. After the view exists, it styles
 * the system bars, binds the view model to the view lifecycle, sends OnScreenOpened with the nav
 * controller, and then wires up the buttons. State updates set the two button labels, and
 * OpenNextScreen news triggers navigation.
 */
package com.elredex.presentation.screens.welcomepage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.elredex.databinding.FragmentWelcomePageBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageAction
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageNews
import com.elredex.presentation.screens.welcomepage.mvi.WelcomePageState
import extensions.setNavigationBarTransparent
import extensions.setStatusBarColor
import extensions.setStatusBarTransparent
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.transition.ChangeBounds

class WelcomePageFragment :
    BaseFragment<WelcomePageViewModel, FragmentWelcomePageBinding, WelcomePageState, WelcomePageNews>(
        FragmentWelcomePageBinding::inflate,
    ) {
    override val viewModel: WelcomePageViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This is set before super.onCreateView, so a shared element entering this screen animates
        // its bounds change over the short animation duration read from resources.
        val transition = ChangeBounds()
        transition.duration = resources.getInteger(R.integer.animation_short_duration).toLong()
        sharedElementEnterTransition = transition
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            setStatusBarTransparent()
            setNavigationBarTransparent()
            setStatusBarColor(R.color.blue_400)
        }
        // The view lifecycle scope is passed here, so anything launched in it is cancelled when
        // this view is destroyed, not when the fragment is.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(WelcomePageAction.OnScreenOpened(findNavController()))
        setupUi()
    }

    override fun renderState(state: WelcomePageState) {
        // binding is nullable, so a state that arrives while there is no view is skipped.
        binding?.apply {
            tvGetStarted.text = state.registerText
            tvSignIn.text = state.signInText
        }
    }

    override fun renderNews(news: WelcomePageNews) {
        // A null navDirections makes this news do nothing, so no navigation happens.
        when (news) {
            is WelcomePageNews.OpenNextScreen ->
                news.navDirections?.let {
                    navigate(it)
                }
        }
    }

    private fun setupUi() {
        binding?.apply {
            // The button container fades in each time the view is created.
            llButtonsRoot.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_very_slow),
            )
            // Each button uses OnSingleClickListener, and only its onSingleClick sends the
            // matching action to the view model.
            tvGetStarted.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(WelcomePageAction.SignUpClicked)
                }
            })
            tvSignIn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(WelcomePageAction.SignInClicked)
                }
            })
        }
    }
}
