/*
 * Renders the update screen and turns its one button into the update action. On view creation it
 * binds the view model, sends OnScreenOpened so the reducer fills the texts, and hooks up the
 * button. Texts come back through renderState and the OpenPlayStore news through renderNews.
 */
package com.elredex.presentation.screens.updateapp.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listener.OnSingleClickListener
import com.elredex.databinding.FragmentUpdateAppBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppAction
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppNews
import com.elredex.presentation.screens.updateapp.mvi.UpdateAppState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shown when the installed version is below the backend's minimum: the app can only be updated.
 */
class UpdateAppFragment :
    BaseFragment<UpdateAppViewModel, FragmentUpdateAppBinding, UpdateAppState, UpdateAppNews>(
        FragmentUpdateAppBinding::inflate
    ) {

    override val viewModel: UpdateAppViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle scope rather than the fragment's, and before the first
        // action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(UpdateAppAction.OnScreenOpened)
        binding?.tvUpdateButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(UpdateAppAction.OnUpdateClicked)
            }
        })
    }

    /**
     * Does nothing while the binding is null.
     */
    override fun renderState(state: UpdateAppState) {
        binding?.apply {
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvUpdateButton.text = state.updateButtonLabel
        }
    }

    override fun renderNews(news: UpdateAppNews) {
        when (news) {
            is UpdateAppNews.OpenPlayStore -> {
                val packageName = requireContext().packageName
                try {
                    // The market: address opens the store app; when no activity handles it, the
                    // same package's page is opened as a web address instead. For package "a.b"
                    // both addresses end in "details?id=a.b".
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                }
            }
        }
    }
}
