/*
 * Shows the sign-in choice screen and forwards every user tap and every Facebook or Google sign-in
 * callback to the view model as an AuthMainAction, doing no auth work itself. The view model's
 * state comes back through renderState, which rewrites the labels and the loader. Its one-off
 * AuthMainNews comes back through renderNews, which navigates, shows snackbars or starts a social
 * sign-in flow. In onViewCreated the view model is bound to the view lifecycle scope first, then
 * told the screen opened with the navigation argument, and only then are the click listeners
 * attached.
 */
package com.elredex.presentation.screens.authorization.authmain.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.facebook.login.LoginResult
import com.elredex.presentation.base.basefunctionalfragment.BaseSocialNetworkFragment
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainAction
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainNews
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainState
import com.elredex.databinding.FragmentAuthMainBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import app.navigation.navigate
import app.extensions.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import app.ui.showSnackbar

class AuthMainFragment :
        BaseSocialNetworkFragment<AuthMainViewModel, FragmentAuthMainBinding, AuthMainState, AuthMainNews>(
                bindingFactory = FragmentAuthMainBinding::inflate
        ) {

    /**
     * Read lazily from the fragment arguments through AuthMainFragmentArgs.fromBundle, which
     * throws if authMainType is missing or null.
     */
    private val args: AuthMainFragmentArgs by navArgs()

    override val viewModel: AuthMainViewModel by viewModel()

    /**
     * The Facebook outcomes arrive through base-class callbacks and become actions, so cancel,
     * failure and success are all handled in the view model.
     */
    override fun cancelFacebookLogin() {
        viewModel.obtainAction(AuthMainAction.OnFacebookCallbackCancel)
    }

    override fun failureFacebookLogin(facebookError: String) {
        viewModel.obtainAction(AuthMainAction.OnFacebookCallbackFailure(facebookError))
    }

    /**
     * The request code and the nullable result Intent are passed through unchanged, null data
     * included.
     */
    override fun googleActivityResult(requestCode: Int, data: Intent?) {
        viewModel.obtainAction(
                AuthMainAction.GoogleActivityResultReceived(requestCode = requestCode, data = data)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The viewLifecycleOwner scope is used rather than the fragment's, so the binding ends
        // when the view is destroyed and is made again when the view is recreated.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // This runs on every view creation, so returning to this screen from the back stack sends
        // OnScreenOpened again.
        viewModel.obtainAction(AuthMainAction.OnScreenOpened(args.authMainType))

        setupUi()
    }

    override fun successFacebookLogin(facebookResult: LoginResult) {
        viewModel.obtainAction(AuthMainAction.OnFacebookCallbackSuccess(result = facebookResult))
    }

    /**
     * Handles one-off events. If OpenScreen carries null navDirections, nothing happens, and back
     * navigation only happens here, on ComeBack.
     */
    override fun renderNews(new: AuthMainNews) {
        when (new) {
            is AuthMainNews.ComeBack -> navigateBack()
            is AuthMainNews.ShowError -> showErrorSnackbar(new.errorMessage)
            is AuthMainNews.ShowInfo -> showSnackbar(new.icon, this, new.text)
            is AuthMainNews.OpenScreen -> new.navDirections?.let { navigate(it) }
            is AuthMainNews.OpenFacebookSignIn -> openFacebookSignInScreen()
            is AuthMainNews.OpenGoogleSignIn -> openGoogleSignInScreen()
        }
    }

    /**
     * Every state update rewrites all six labels and the loader, so the text on screen always
     * matches the latest state.
     */
    override fun renderState(state: AuthMainState) {
        renderLabels(
                toolbarTitle = state.toolbarTitle,
                emailButtonLabel = state.emailButtonLabel,
                googleButtonLabel = state.googleButtonLabel,
                facebookButtonLabel = state.facebookButtonLabel,
                questionLabel = state.questionLabel,
                questionButtonLabel = state.questionButtonLabel
        )
        renderLoader(isLoading = state.isLoading)
    }

    private fun renderLabels(
            toolbarTitle: String,
            emailButtonLabel: String,
            googleButtonLabel: String,
            facebookButtonLabel: String,
            questionLabel: String,
            questionButtonLabel: String
    ) {
        // The binding is nullable. When it is null, for example after the view is gone, no text is
        // written.
        binding?.apply {
            toolbar.tvToolbarTitle.text = toolbarTitle
            tvContinueEmailText.text = emailButtonLabel
            tvContinueGoogleText.text = googleButtonLabel
            tvContinueFacebookText.text = facebookButtonLabel
            tvQuestionTextLabel.text = questionLabel
            tvQuestionButtonLabel.text = questionButtonLabel
        }
    }

    /**
     * Every handler uses OnSingleClickListener and only dispatches an action, so navigation and
     * the sign-in screens are opened later through renderNews.
     */
    private fun setupUi() {
        binding?.apply {
            // The back arrow sends OnBackPressed instead of popping the stack directly, and
            // leaving the screen waits for ComeBack news.
            toolbar.toolbarMain.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.toolbarMain.setNavigationOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(AuthMainAction.OnBackPressed)
                }
            })
            clContinueEmail.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // The clicked view's context is read before the action is dispatched
                    clContinueEmail.context
                    viewModel.obtainAction(AuthMainAction.OnEmailClicked)
                }
            })
            clContinueGoogle.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    clContinueGoogle.context
                    viewModel.obtainAction(AuthMainAction.OnGoogleClicked)
                }
            })
            clContinueFacebook.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    clContinueFacebook.context
                    viewModel.obtainAction(AuthMainAction.OnFacebookClicked)
                }
            })
            tvQuestionButtonLabel.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    tvQuestionButtonLabel.context
                    viewModel.obtainAction(AuthMainAction.OnQuestionButtonClicked)
                }
            })
        }
    }
}
