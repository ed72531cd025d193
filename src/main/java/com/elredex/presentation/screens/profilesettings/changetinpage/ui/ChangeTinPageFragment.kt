/*
 * Shows a screen for editing one TIN value. It sends user input to ChangeTinPageViewModel as
 * actions and draws whatever comes back. On view creation it wires the toolbar, text field and
 * save button, binds the view model, then sends OnScreenOpened with the tinValue argument. Labels,
 * error text and loading are redrawn through renderState, while one-off events (filling the field,
 * snackbars, leaving) arrive through renderNews.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.elredex.databinding.FragmentChangeTinPageBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageAction
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageNews
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageState

import app.ui.listener.OnSingleClickListener

import app.extensions.navigateBack

import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar

import fadhil.hakim.trading.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeTinPageFragment :
    BaseFragment<ChangeTinPageViewModel, FragmentChangeTinPageBinding, ChangeTinPageState, ChangeTinPageNews>(
        FragmentChangeTinPageBinding::inflate,
    ) {

    override val viewModel: ChangeTinPageViewModel by viewModel()

    /**
     * Read lazily from the fragment's arguments through ChangeTinPageFragmentArgs.fromBundle, so a
     * missing or null tinValue throws when onViewCreated first touches it.
     */
    private val args by navArgs<ChangeTinPageFragmentArgs>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Bound to the view lifecycle scope, not the fragment's, and before OnScreenOpened is
        // sent, so the opening action is dispatched only after the view model is bound to this
        // view.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ChangeTinPageAction.OnScreenOpened(args.tinValue))
    }

    override fun renderNews(new: ChangeTinPageNews) {
        when (new) {
            is ChangeTinPageNews.InitTinValue -> {
                // setText fires the TextWatcher added in setupUi, so filling the field also sends
                // OnTinChanged with the trimmed value.
                binding?.etTin?.setText(new.tinValue)
            }

            is ChangeTinPageNews.ShowSuccessAndComeBack -> {
                showSuccessSnackbar(this, new.successMessage)
                navigateBack(this)
            }

            is ChangeTinPageNews.ShowInfo -> {
                showSnackbar(new.icon, this, new.infoMessage)
            }

            is ChangeTinPageNews.ShowError -> {
                showErrorSnackbar(this, new.errorMessage)
            }

            is ChangeTinPageNews.ComeBack -> {
                navigateBack(this)
            }
        }
    }

    /**
     * Sets labels, hint and error but never the field text, so redrawing state while the user
     * types does not overwrite the input.
     */
    override fun renderState(state: ChangeTinPageState) {
        renderToolbar(state.toolbarTitle)
        renderTinInput(state.tinTitleLabel, state.tinHintLabel, state.tinErrorText)
        renderButton(state.saveButtonLabel)
        renderLoader(state.isLoading)
    }

    @Suppress("SetTextI18n")
    private fun renderToolbar(toolbarTitle: String) {
        binding?.toolbar?.toolbarTitle?.text = toolbarTitle
    }

    private fun renderTinInput(
        title: String,
        hint: String,
        errorText: String
    ) {
        binding?.apply {
            tvTinTitle.text = title
            etTin.hint = hint
            // An empty errorText turns the error line off; any other text, even a single space,
            // turns it on and shows it.
            tilTinLayout.isErrorEnabled = errorText.isNotEmpty()
            tilTinLayout.error = errorText
        }
    }

    private fun renderButton(
        buttonLabel: String,
    ) {
        binding?.tvSave?.text = buttonLabel
    }

    @Suppress("SetTextI18n")
    private fun setupUi() {
        binding?.let {
            it.toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(::onBackButtonClicked)
            }

            it.etTin.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) = Unit

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable sends nothing; otherwise surrounding spaces are trimmed, so
                    // "  123 " reaches the view model as "123".
                    editable?.let { viewModel.obtainAction(ChangeTinPageAction.OnTinChanged(it.toString().trim())) }
                }
            })

            it.tvSave.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Sends the field text as typed, without the trim applied in afterTextChanged,
                    // and an empty string if the text is null.
                    viewModel.obtainAction(ChangeTinPageAction.OnSaveTinClicked(it.etTin.text?.toString() ?: ""))
                }
            })
        }
    }

    private fun onBackButtonClicked(v: View) {
        // Back is routed through the view model, and the screen closes only when ComeBack or
        // ShowSuccessAndComeBack news arrives.
        viewModel.obtainAction(ChangeTinPageAction.OnBackPressed)
    }
}
