/*
 * A password-change screen that turns user input into actions for the view model and draws
 * whatever state and one-off news the view model sends back. Input flows one way: both text fields
 * report every edit, and the continue button and the keyboard's Done key both submit the current
 * text of the two fields. Output comes back through renderState, which redraws the whole screen
 * each time, and renderNews, which handles navigation and snackbars. The screen has to be set up
 * before binding, and the opening action goes last, carrying the change-password type taken from
 * the navigation arguments.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentChangePasswordBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordAction
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordNews
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordState
import app.ui.bindPasswordConditions
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import model.PasswordConditionUiModel
import app.navigation.navigate
import navigation.popBackStack
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment :
    BaseFragment<
            ChangePasswordViewModel,
            FragmentChangePasswordBinding,
            ChangePasswordState,
            ChangePasswordNews,
            >(FragmentChangePasswordBinding::inflate) {

    /**
     * The navigation arguments supply changePasswordType, which is sent when the screen opens and
     * again with every submit.
     */
    private val args: ChangePasswordFragmentArgs by navArgs()

    override val viewModel: ChangePasswordViewModel by viewModel()

    /* ───────── Lifecycle ───────── */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        // Binding to the view lifecycle scope limits rendering to the life of the view, and the
        // opening action is sent only after binding so that whatever it produces has a receiver.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(
            ChangePasswordAction.OnScreenOpened(args.changePasswordType),
        )
    }

    /* ───────── UI setup ───────── */

    private fun setupUi() {
        // Binding is nullable, so setup is skipped entirely when no view is attached.
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(
                    object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) =
                            viewModel.obtainAction(ChangePasswordAction.OnBackPressed)
                    },
                )
            }

            tvContinue.setOnClickListener(
                object : OnSingleClickListener() {
                    // Field text is read at click time, so the submit always holds what is on
                    // screen, and a missing binding gives empty strings instead of null.
                    override fun onSingleClick(v: View) =
                        viewModel.obtainAction(
                            ChangePasswordAction.OnContinueClicked(
                                changePasswordType = args.changePasswordType,
                                currentPassword = binding?.etCurrentPassword?.text?.toString().orEmpty(),
                                newPassword = binding?.etNewPassword?.text?.toString().orEmpty(),
                            ),
                        )
                },
            )

            // afterTextChanged sends the full field text after each edit, so the view model gets
            // the whole value rather than a diff, and a null Editable sends nothing.
            etCurrentPassword.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
                    override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        s?.let { viewModel.obtainAction(ChangePasswordAction.OnCurrentPasswordChanged(it.toString())) }
                    }
                },
            )

            etNewPassword.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
                    override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        s?.let { viewModel.obtainAction(ChangePasswordAction.OnNewPasswordChanged(it.toString())) }
                    }
                },
            )

            // The Done key submits exactly what the continue button would, and focus moves from
            // the new-password field to the button first.
            etNewPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etNewPassword.clearFocus()
                    tvContinue.requestFocus()
                    viewModel.obtainAction(
                        ChangePasswordAction.OnContinueClicked(
                            changePasswordType = args.changePasswordType,
                            currentPassword = binding?.etCurrentPassword?.text?.toString().orEmpty(),
                            newPassword = binding?.etNewPassword?.text?.toString().orEmpty(),
                        ),
                    )
                    // Returning true marks Done as handled here, while any other IME action
                    // returns false and is left to the default behaviour.
                    true
                } else {
                    false
                }
            }
        }
    }

    /* ───────── Rendering ───────── */

    override fun renderState(state: ChangePasswordState) {
        // Each call redraws every part of the screen from the one state object, so no earlier
        // render is needed to get a correct result.
        renderToolbar(state.toolbarTitle)
        renderCurrentPassword(
            title = state.currentPasswordTitle,
            hint = state.currentPasswordHint,
            errorText = state.currentPasswordErrorText,
            isVisible = state.isCurrentPasswordVisible,
        )
        renderNewPassword(
            title = state.newPasswordTitle,
            hint = state.newPasswordHint,
            errorText = state.newPasswordErrorText,
            descriptionText = state.newPasswordDescriptionText,
            conditionUiModel = state.newPasswordConditionUiModel,
        )
        renderDescription(state.descriptionText)
        renderContinueButton(state.buttonContinueLabel)
        renderLoader(state.isLoading)
    }

    /**
     * News is one-off, unlike state: each kind maps to a single navigation or snackbar action.
     */
    override fun renderNews(news: ChangePasswordNews) {
        when (news) {
            is ChangePasswordNews.ComeBack -> popBackStack()

            is ChangePasswordNews.OpenNextScreenAndError -> {
                // The error shows whether or not directions exist, and null directions mean only
                // the snackbar appears with no navigation.
                showErrorSnackbar(news.errorMessage)
                news.navDirections?.let { navigate(it) }
            }

            is ChangePasswordNews.OpenNextScreenAndHidePasswords -> {
                news.navDirections?.let { navigate(it) }

                binding?.apply {
                    // A new PasswordTransformationMethod masks both fields again after navigating,
                    // whatever mask state they had before.
                    etCurrentPassword.transformationMethod = PasswordTransformationMethod()
                    etNewPassword.transformationMethod = PasswordTransformationMethod()
                }
            }

            is ChangePasswordNews.ShowInfo ->
                showSnackbar(news.icon, this, news.infoMessage)

            is ChangePasswordNews.ShowError ->
                showErrorSnackbar(news.errorMessage)
        }
    }

    /* ───────── Item-level rendering ───────── */

    private fun renderToolbar(title: String) {
        binding?.toolbar?.tvTitle?.text = title
    }

    private fun renderCurrentPassword(
        title: String,
        hint: String,
        errorText: String,
        isVisible: Boolean,
    ) {
        binding?.apply {
            // The title and input layout are shown or hidden together, while title, hint and error
            // are still set when hidden.
            tvCurrentPasswordTitle.isVisible = isVisible
            tilCurrentPasswordLayout.isVisible = isVisible

            tvCurrentPasswordTitle.text = title
            etCurrentPassword.hint = hint

            tilCurrentPasswordLayout.apply {
                // Error display follows the text: an empty string turns the error off, and a
                // non-empty one such as "Wrong password" turns it on and shows that text.
                isErrorEnabled = errorText.isNotEmpty()
                error = errorText
            }
        }
    }

    private fun renderNewPassword(
        title: String,
        hint: String,
        errorText: String,
        descriptionText: String,
        conditionUiModel: PasswordConditionUiModel,
    ) {
        binding?.apply {
            tvNewPasswordTitle.text = title
            etNewPassword.hint = hint
            tvPasswordDescription.text = descriptionText
            tilNewPasswordLayout.apply {
                // This uses the same empty-means-off rule as the current-password error.
                isErrorEnabled = errorText.isNotEmpty()
                error = errorText
            }

            // The conditions widget gets the error text as well as the conditions model, so it can
            // reflect the same error.
            changePasswordConditions.bindPasswordConditions(conditionUiModel, errorText)
            // The description text appears only when the conditions model is not hidden.
            tvPasswordDescription.isVisible = !conditionUiModel.isHidden
        }
    }

    private fun renderDescription(text: String) {
        binding?.tvDescription?.text = text
    }

    private fun renderContinueButton(label: String) {
        // The continue label comes from state, so its wording can change with the screen type.
        binding?.tvContinue?.text = label
    }
}
