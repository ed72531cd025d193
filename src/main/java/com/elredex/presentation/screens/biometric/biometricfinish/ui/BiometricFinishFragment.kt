/*
 * Shows the end screen of a biometric flow, with its texts taken from view-model state, and turns
 * one-off news into navigation. When the view is created, the fragment binds the view model to the
 * view lifecycle scope, sends an opening action carrying the request type from the navigation
 * arguments, and then wires the continue button. Each rendered state rewrites the title,
 * description and button labels. News either goes back or navigates to a destination supplied by
 * the view model.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentBiometricFinishBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishAction
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishNews
import com.elredex.presentation.screens.biometric.biometricfinish.mvi.BiometricFinishState
import app.navigation.navigate
import extensions.navigateUp
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiometricFinishFragment :
    BaseFragment<BiometricFinishViewModel, FragmentBiometricFinishBinding, BiometricFinishState, BiometricFinishNews>(
        FragmentBiometricFinishBinding::inflate
    ) {

    /**
     * Read from the navigation arguments; the value is required, so a missing or null request type
     * makes argument parsing throw.
     */
    private val args: BiometricFinishFragmentArgs by navArgs()

    override val viewModel: BiometricFinishViewModel by viewModel()

    /**
     * Does nothing when the binding is null, for example after the view is destroyed.
     */
    private fun setupLabels(title: String, description: String, continueLabel: String) = binding?.run {
        tvTitle.text = title
        tvDescription.text = description
        tvContinueButton.text = continueLabel
    }

    private fun setupUi() = binding?.run {
        // The click is only forwarded to the view model as an action; where to go next arrives
        // later as news.
        tvContinueButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                viewModel.obtainAction(BiometricFinishAction.OnContinueClicked)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The request type travels only in this opening action, so state built from it depends on
        // the action being handled.
        viewModel.obtainAction(BiometricFinishAction.OnScreenOpened(args.biometricRequestType))
        setupUi()
    }

    override fun renderState(state: BiometricFinishState) {
        setupLabels(state.titleLabel, state.descriptionLabel, state.continueButtonLabel)
    }

    override fun renderNews(news: BiometricFinishNews) {
        when(news) {
            is BiometricFinishNews.ComeBack -> navigateUp()
            is BiometricFinishNews.OpenNextScreen -> news.navDirections?.let { navigate(it) }
        }
    }

}
