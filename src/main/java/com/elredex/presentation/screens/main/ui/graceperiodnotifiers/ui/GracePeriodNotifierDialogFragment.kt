/*
 * Bottom-sheet dialog that shows the grace-period notice and sends user intents to its view model.
 * After the view is created, it binds to the view model and sends OnScreenOpened. State then
 * arrives through renderState into renderUi, and news through renderNews, which either navigates
 * or dismisses. Verify is sent as an action to the view model, while Later closes the sheet
 * locally.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.ui

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elredex.databinding.FragmentGracePeriodNotifierDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBottomSheetDialogFragment
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogAction
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogNews
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogState

import app.navigation.navigate

import fadhil.hakim.trading.R

import app.ui.listener.OnSingleClickListener

import org.koin.androidx.viewmodel.ext.android.viewModel

class GracePeriodNotifierDialogFragment : BaseBottomSheetDialogFragment<
        GracePeriodNotifierDialogViewModel,
        FragmentGracePeriodNotifierDialogBinding,
        GracePeriodNotifierDialogState,
        GracePeriodNotifierDialogNews
        >(FragmentGracePeriodNotifierDialogBinding::inflate) {

    override val viewModel: GracePeriodNotifierDialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate and not later.
        setStyle(STYLE_NORMAL, R.style.BottomSheetWithRoundBgTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Binding happens before OnScreenOpened is sent, so the view model already has this view
        // and its view-lifecycle scope when the first action is handled.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(GracePeriodNotifierDialogAction.OnScreenOpened)
        setupUi()
    }

    private fun setupUi() {
        binding?.apply {
            tvVerify.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(GracePeriodNotifierDialogAction.OnVerifyClicked)
                }
            })
            // Later calls dismiss directly and sends no action, so the store never sees this
            // choice.
            tvLater.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    dismiss()
                }
            })
        }
    }

    // If binding is null, for example after the view is gone, the apply block is skipped and
    // nothing is rendered.
    private fun renderUi(state: GracePeriodNotifierDialogState) {
        binding?.apply {
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvDaysLeftLabel.apply {
                text = state.daysLeftLabel
                // takeIf returns null when the flag is false, and the elvis then falls back to
                // GONE. For example, daysLeftLabelEnabled=false gives GONE, so the label takes no
                // space.
                visibility = View.VISIBLE.takeIf { state.daysLeftLabelEnabled } ?: View.GONE
            }
            tvDays.apply {
                text = state.days
                visibility = View.VISIBLE.takeIf { state.daysEnabled } ?: View.GONE
                // The color id is resolved against the view's context on every render, so a new
                // daysColorId in a later state changes the color.
                setTextColor(ContextCompat.getColor(tvDays.context, state.daysColorId))
            }
            tvVerify.text = state.verifyButtonLabel
            tvLater.text = state.laterButtonLabel
        }
    }

    override fun renderState(state: GracePeriodNotifierDialogState) {
        renderUi(state)
    }

    override fun renderNews(news: GracePeriodNotifierDialogNews) {
        when (news) {
            is GracePeriodNotifierDialogNews.OpenScreen -> news.navDirections
                ?.let { navigate(it) }

            GracePeriodNotifierDialogNews.CloseNotifierGracePeriodDialog -> dismiss()
        }
    }

    companion object {

        /**
         * No arguments are attached; all content comes from the view model's state.
         */
        fun newInstance() = GracePeriodNotifierDialogFragment()
    }
}
