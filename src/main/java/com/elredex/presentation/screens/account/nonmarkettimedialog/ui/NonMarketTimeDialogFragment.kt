/*
 * Shows the closed-market dialog. newInstance packs the title, description and button text into
 * the arguments, and onViewCreated binds the view model and sends them on as OnScreenOpened.
 * renderState then draws the resulting state. The OK click goes out as an action, comes back as
 * CloseDialog news, and the dialog is dismissed.
 */
package com.elredex.presentation.screens.account.nonmarkettimedialog.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listener.OnSingleClickListener
import com.elredex.databinding.FragmentNonMarketTimeDialogBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseDialogFragment
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogAction
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogNews
import com.elredex.presentation.screens.account.nonmarkettimedialog.mvi.NonMarketTimeDialogState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tells that positions can't be changed now because the market is closed.
 */
class NonMarketTimeDialogFragment : BaseDialogFragment<
    NonMarketTimeDialogViewModel,
    FragmentNonMarketTimeDialogBinding,
    NonMarketTimeDialogState,
    NonMarketTimeDialogNews>(FragmentNonMarketTimeDialogBinding::inflate) {

    override val viewModel: NonMarketTimeDialogViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // requireArguments throws when the fragment has no arguments, so create the fragment
        // through newInstance. A missing key becomes an empty text.
        val arguments = requireArguments()
        // This is sent on every view creation, so a recreated view gets its texts again from the
        // arguments.
        viewModel.obtainAction(
            NonMarketTimeDialogAction.OnScreenOpened(
                arguments.getString(KEY_TITLE).orEmpty(),
                arguments.getString(KEY_DESCRIPTION).orEmpty(),
                arguments.getString(KEY_BUTTON).orEmpty()
            )
        )
        // binding is nullable; when it is null, no click listener is set.
        binding?.tvOk?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.obtainAction(NonMarketTimeDialogAction.OnOkClicked)
            }
        })
    }

    override fun renderState(state: NonMarketTimeDialogState) {
        binding?.apply {
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvOk.text = state.buttonLabel
        }
    }

    override fun renderNews(news: NonMarketTimeDialogNews) {
        when (news) {
            is NonMarketTimeDialogNews.CloseDialog -> dismiss()
        }
    }

    companion object {
        /**
         * Keys shared by newInstance and onViewCreated.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_BUTTON = "button"

        /**
         * The keys are private, so other classes can fill the arguments only through this method.
         */
        fun newInstance(title: String, description: String, buttonLabel: String) = NonMarketTimeDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_DESCRIPTION, description)
                putString(KEY_BUTTON, buttonLabel)
            }
        }
    }
}
