/*
 * Runs the sign-in screen in an MVI loop: taps and text edits become SignInAction values passed to
 * the view model's obtainAction, and the view model answers with SignInState, drawn in full by
 * renderState, and one-off SignInNews, handled by renderNews. onViewCreated attaches all listeners
 * first, then binds the view model to the view lifecycle scope, and only then sends OnScreenOpened
 * with the email from the navigation arguments. Every view access goes through the nullable
 * binding with safe calls, so a call made while no view exists skips that step.
 */
package com.elredex.presentation.screens.authorization.signin.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.hideKeyboard
import app.extensions.navigateBack
import app.extensions.navigateTo
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.utils.dpToPx
import com.elredex.databinding.FragmentSignInBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.authorization.signin.mvi.SignInAction
import com.elredex.presentation.screens.authorization.signin.mvi.SignInNews
import com.elredex.presentation.screens.authorization.signin.mvi.SignInState
import fadhil.hakim.trading.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment :
    BaseFragment<SignInViewModel, FragmentSignInBinding, SignInState, SignInNews>(
        FragmentSignInBinding::inflate
    ) {

    /**
     * Obtained lazily through Koin's viewModel delegate, so the instance is created on first use
     * in onViewCreated.
     */
    override val viewModel: SignInViewModel by viewModel()

    /**
     * Read lazily from the fragment's arguments; email is an empty string when the caller passed
     * none.
     */
    private val args: SignInFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Sent only after bind, carrying the email argument.
        viewModel.obtainAction(SignInAction.OnScreenOpened(args.email))
    }

    override fun renderNews(news: SignInNews) {
        // Each news value maps to a single UI effect.
        when (news) {
            is SignInNews.ComeBack -> navigateBack()

            is SignInNews.OpenNextScreen -> {
                navigateTo(news.navDirections)
            }
            is SignInNews.OpenNextScreenAndError -> {
                // The error snackbar is shown first, then navigation runs.
                showErrorSnackbar(news.errorMessage)
                navigateTo(news.navDirections)
            }

            is SignInNews.ShowError -> showErrorSnackbar(news.errorMessage)

            is SignInNews.ShowInfo -> showSnackbar(news.icon, this, news.infoMessage)

            is SignInNews.HideKeyboard -> hideKeyboard()

            is SignInNews.SetEmail -> binding?.etEmail?.setText(news.email)
        }
    }

    /**
     * Every call redraws the toolbar, both fields, the buttons and the loader from the whole
     * state, so each state must carry all texts, not just the changed ones.
     */
    override fun renderState(state: SignInState) {
        renderToolbar(state.toolbarTitle)
        renderEmail(state.emailTitle, state.emailHint, state.emailErrorText)
        renderPassword(state.passwordTitle, state.passwordHint, state.passwordErrorText)
        renderButtons(state.buttonSignInLabel, state.buttonForgotPassLabel)
        renderLoader(state.isLoading)
    }

    private fun renderToolbar(title: String) {
        binding?.toolbar?.title?.text = title
    }

    private fun renderEmail(emailTitle: String, emailHint: String, emailErrorText: String) {
        binding?.run {
            tvEmailTitle.text = emailTitle
            etEmail.hint = emailHint
            // An error text of " " is non-empty, so the error is enabled and a single space is
            // shown as the error.
            tilEmailLayout.isErrorEnabled = emailErrorText.isNotEmpty()
            tilEmailLayout.error = emailErrorText
            tvPasswordTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only an error of exactly one space gives a 0dp gap above the password title;
                // every other text gives 19dp. Example: "" gives 19dp, "Invalid email" gives 19dp,
                // and " " gives 0dp.
                topMargin = when {
                    emailErrorText == " " -> requireContext().dpToPx(0).toInt()
                    emailErrorText.isEmpty() -> requireContext().dpToPx(19).toInt()
                    emailErrorText.isNotEmpty() && emailErrorText.isNotBlank() -> requireContext().dpToPx(19).toInt()
                    else -> requireContext().dpToPx(19).toInt()
                }
            }
        }
    }

    private fun renderPassword(
        passwordTitle: String,
        passwordHint: String,
        passwordErrorText: String
    ) {
        binding?.run {
            tvPasswordTitle.text = passwordTitle
            etPassword.hint = passwordHint
            // Same rule as the email field: any non-empty text, including " ", turns the error on.
            tilPasswordLayout.isErrorEnabled = passwordErrorText.isNotEmpty()
            tilPasswordLayout.error = passwordErrorText
        }
    }

    private fun renderButtons(signInText: String, forgotPasswordText: String) {
        binding?.run {
            tvSignIn.text = signInText
            tvForgotPassword.text = forgotPasswordText
        }
    }

    private fun setupUi() {
        binding?.run {
            toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            // The back arrow does not navigate by itself; it sends OnBackPressed and leaves the
            // decision to the view model, which can answer with ComeBack news.
            toolbar.toolbar.setNavigationOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(SignInAction.OnBackPressed)
                    }
                }
            )
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Only tells the view model that the email changed, without the text. Field
                    // text is read only when sign-in is tapped, and a null Editable sends nothing.
                    s?.let { viewModel.obtainAction(SignInAction.OnEmailChanged) }
                }
            })
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Same as the email watcher: a change signal with no text.
                    s?.let { viewModel.obtainAction(SignInAction.OnPasswordChanged) }
                }
            })
            tvSignIn.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // The email is trimmed, but the password is sent exactly as typed, so its
                        // spaces are kept. Both become an empty string if the binding or the text
                        // is null.
                        viewModel.obtainAction(
                            SignInAction.OnSignInClicked(
                                email = binding?.etEmail?.text?.toString().orEmpty().trim(),
                                password = binding?.etPassword?.text?.toString().orEmpty()
                            )
                        )
                    }
                }
            )
            tvForgotPassword.setOnClickListener(
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(SignInAction.OnForgotPasswordClicked)
                    }
                }
            )
        }
    }
}
