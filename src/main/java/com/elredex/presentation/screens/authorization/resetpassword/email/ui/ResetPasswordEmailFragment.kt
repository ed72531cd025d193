/*
 * Collects an email for password reset and hands every user input to the view model as an action
 * instead of acting on it directly. onViewCreated binds the view model to the view lifecycle's
 * scope and this fragment, sends OnScreenOpened, then attaches the listeners. State redraws
 * labels, the field error and the loader, while one-off news shows snackbars or navigates.
 */
package com.elredex.presentation.screens.authorization.resetpassword.email.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentResetPasswordEmailBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailAction
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailNews
import com.elredex.presentation.screens.authorization.resetpassword.email.mvi.ResetPasswordEmailState
import app.ui.hideKeyboard
import app.extensions.navigateBack
import app.extensions.navigateTo
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordEmailFragment :
    BaseFragment<
            ResetPasswordEmailViewModel,
            FragmentResetPasswordEmailBinding,
            ResetPasswordEmailState,
            ResetPasswordEmailNews
            >(FragmentResetPasswordEmailBinding::inflate) {

    override val viewModel: ResetPasswordEmailViewModel by viewModel()

    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                // Back is only reported as an action; the actual return to the previous screen
                // happens in renderNews when ComeBack news arrives.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(ResetPasswordEmailAction.OnBackPressed)
                    }
                })
            }
            etEmail.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Sends the whole current text after every edit, so typing "ab" sends "a" and then
                // "ab"; a null Editable sends nothing.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        viewModel.obtainAction(ResetPasswordEmailAction.OnEmailChanged(it.toString()))
                    }
                }
            })
            tvSend.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // The email is read from the field at tap time rather than taken from state;
                    // orEmpty sends "" if the binding is already gone or the text is null.
                    viewModel.obtainAction(ResetPasswordEmailAction.OnSendClicked(binding?.etEmail?.text?.toString().orEmpty()))
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope is passed instead of the fragment's own scope because the views
        // this screen draws into live only as long as that lifecycle.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Sent after binding and before the listeners are attached, so the opening action always
        // precedes any text or click action.
        viewModel.obtainAction(ResetPasswordEmailAction.OnScreenOpened)
        setupUi()
    }

    override fun renderState(state: ResetPasswordEmailState) {
        renderLabels(state.title, state.emailHint, state.sendText)
        renderErrorEmail(state.emailErrorText)
        renderLoader(state.isLoading)
    }

    private fun renderLabels(title: String, hintEmail: String, sendLabel: String) {
        binding?.apply {
            toolbar.tvTitle.text = title
            tvEmailTitle.text = hintEmail
            etEmail.hint = hintEmail
            tvSend.text = sendLabel
        }
    }

    private fun renderErrorEmail(errorText: String) {
        binding?.apply {
            // An empty string means no error: "" turns error display off, while any non-empty text
            // turns it on and shows that text under the field.
            tilEmailLayout.isErrorEnabled = errorText.isNotEmpty()
            tilEmailLayout.error = errorText
        }
    }

    override fun renderNews(news: ResetPasswordEmailNews) {
        when (news) {
            is ResetPasswordEmailNews.ShowError -> {
                showErrorSnackbar(message = news.errorMessage)
            }
            is ResetPasswordEmailNews.ShowInfo -> {
                showSnackbar(icon = news.icon, message = news.text)
            }
            is ResetPasswordEmailNews.ComeBack -> {
                navigateBack()
            }
            is ResetPasswordEmailNews.OpenScreenAndError -> {
                // The keyboard is hidden before any snackbar or navigation. The message shows only
                // when non-empty, and navigation runs only when directions are non-null, so this
                // news can show an error, navigate, or do both.
                hideKeyboard()
                if (news.errorMessage.isNotEmpty()) showErrorSnackbar(message = news.errorMessage)
                news.navDirections?.let { navigateTo(it) }
            }
        }
    }
}
