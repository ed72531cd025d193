/*
 * Shows a screen whose icon, title, description, button labels and two optional info blocks all
 * come from a state object, and turns the screen opening and the two button taps into actions for
 * the view model. In onViewCreated the fragment first binds the view model to the view's lifecycle
 * scope, then sends OnScreenOpened with the screen type taken from the navigation arguments, and
 * only then wires the click listeners. renderState redraws every view from the given state, while
 * renderNews handles one-off events by navigating or showing an error snackbar.
 */
package com.elredex.presentation.screens.additionalscreen.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentAdditionalScreenBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenAction
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenNews
import com.elredex.presentation.screens.additionalscreen.mvi.AdditionalScreenState
import app.ui.showErrorSnackbar
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdditionalScreenFragment : BaseFragment<AdditionalScreenViewModel, FragmentAdditionalScreenBinding,
        AdditionalScreenState, AdditionalScreenNews>(FragmentAdditionalScreenBinding::inflate) {

    /**
     * Resolved lazily through AdditionalScreenFragmentArgs.fromBundle on first access, so a
     * missing or null screen type throws IllegalArgumentException in onViewCreated.
     */
    private val args by navArgs<AdditionalScreenFragmentArgs>()
    override val viewModel: AdditionalScreenViewModel by viewModel()

    override fun renderNews(new: AdditionalScreenNews) {
        // An OpenScreen whose navDirections is null is ignored, and any other kind of news falls
        // through to the else branch and does nothing.
        when (new) {
            is AdditionalScreenNews.OpenScreen ->
                new.navDirections?.let { navigate(it) }
            is AdditionalScreenNews.ShowError -> showErrorSnackbar(new.errorMessage)
            else -> Unit
        }
    }

    override fun renderState(state: AdditionalScreenState) {
        // When the binding is null the whole render is skipped.
        binding?.apply {
            ivIcon.setBackgroundResource(state.icon)
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvActionButton.text = state.actionButtonLabel
            tvSkip.text = state.skipButtonLabel
            // A blank list hides the whole llInfoList container, not just the text; the old text
            // stays in tvInfoList but is not visible.
            if (state.infoList.isNotBlank()) {
                tvInfoList.text = state.infoList
                llInfoList.visibility = View.VISIBLE
            } else {
                llInfoList.visibility = View.GONE
            }
            // Same rule for the single info line: a value of "  " counts as blank and hides
            // tvInfo.
            if (state.info.isNotBlank()) {
                tvInfo.text = state.info
                tvInfo.visibility = View.VISIBLE
            } else {
                tvInfo.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope is cancelled when the view is destroyed, so anything launched
        // in it ends with the view rather than with the fragment.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(AdditionalScreenAction.OnScreenOpened(args.additionalScreenType))
        setupUi()
    }

    private fun setupUi() {
        binding?.apply {
            // Neither button decides anything itself; each only sends an action, and the outcome
            // comes back as state or news.
            tvActionButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AdditionalScreenAction.OnActionButtonClicked)
                }
            })

            tvSkip.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AdditionalScreenAction.OnSkipButtonClicked)
                }
            })
        }
    }

}
