/*
 * Shows the verification stub screen and passes user input to its view model. When the view is
 * created, the fragment binds the view model to the view lifecycle, sends the navigation argument
 * as the opening action, and then attaches click handlers. After that, each state update repaints
 * the icon and four texts. Each news item either navigates to the directions it carries or pops
 * back one destination.
 */
package com.elredex.presentation.screens.verificationstubscreen.ui

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.elredex.databinding.FragmentVerificationStubScreenBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenAction
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenNews
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenState

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.listener.OnSingleClickListener

class VerificationStubScreenFragment : BaseFragment<VerificationStubScreenViewModel,
        FragmentVerificationStubScreenBinding,
        VerificationStubScreenState,
        VerificationStubScreenNews>(
    FragmentVerificationStubScreenBinding::inflate
) {
    private val args: VerificationStubScreenFragmentArgs by navArgs()

    override val viewModel: VerificationStubScreenViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle's scope is cancelled when the view is destroyed, so work started
        // through it does not outlive the view.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // This runs on every view creation, so the opening action is sent again when the view is
        // recreated, for example on return from the back stack.
        viewModel.obtainAction(VerificationStubScreenAction.OnScreenOpened(args.verificationStubScreenArgument))
        setupUi()
    }

    override fun renderNews(news: VerificationStubScreenNews) {
        when (news) {
            is VerificationStubScreenNews.OpenScreen -> {
                // A null navDirections means there is no destination, so that news item is dropped
                // without navigating.
                news.navDirections?.let {
                    findNavController().navigate(it)
                }
            }
            is VerificationStubScreenNews.ComeBack -> {
                findNavController().navigateUp()
            }
        }
    }

    override fun renderState(state: VerificationStubScreenState) {
        // binding is nullable; when no view is attached, the state is not drawn.
        binding?.apply {
            ivIcon.setBackgroundResource(state.icon)
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvActionButton.text = state.actionButtonLabel
            tvSkip.text = state.skipButtonLabel
        }
    }

    private fun setupUi() {
        binding?.apply {
            // Each button sends a payload-free action and leaves the outcome to the view model,
            // which answers through state or news.
            tvActionButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(VerificationStubScreenAction.OnActionButtonClicked)
                }
            })
            tvSkip.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(VerificationStubScreenAction.OnSkipButtonClicked)
                }
            })
        }
    }
}
