/*
 * Shows the last screen of the password-reset flow: it fills four labels from the view model's
 * state and turns two taps into actions. Taps go to the view model as actions. State comes back
 * through renderState, and one-off news comes back through renderNews, which shows an error,
 * navigates, or opens a mail app and then navigates. In onViewCreated the view model is bound to
 * the view's lifecycle scope first, and only then is the screen-opened action sent.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.navigation.navigate
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import com.elredex.databinding.FragmentResetPasswordFinishBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishAction
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishNews
import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFinishFragment :
    BaseFragment<ResetPasswordFinishViewModel, FragmentResetPasswordFinishBinding, ResetPasswordFinishState, ResetPasswordFinishNews>(
        FragmentResetPasswordFinishBinding::inflate
    ) {

    override val viewModel: ResetPasswordFinishViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(ResetPasswordFinishAction.OnScreenOpened)
        setupUi()
    }

    private fun setupUi() {
        // binding is nullable; when it is null no listener is attached and the taps do nothing.
        binding?.apply {
            tvSignIn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ResetPasswordFinishAction.OnSignInClicked)
                }
            })
            tvCheckInbox.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(ResetPasswordFinishAction.OnCheckInboxClicked)
                }
            })
        }
    }

    private fun openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL launches the mail app itself rather than a compose
        // screen, so no address or message is passed.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(
            Intent.CATEGORY_APP_EMAIL
        )
        // NEW_TASK starts the mail app in its own task instead of on top of this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No email app is installed; the following navigation still takes place.
        }
    }

    override fun renderState(state: ResetPasswordFinishState) {
        setupLabels(state.title, state.description, state.signInText, state.checkInboxText)
    }

    override fun renderNews(news: ResetPasswordFinishNews) {
        when (news) {
            is ResetPasswordFinishNews.Error -> showErrorSnackbar(news.content)
            is ResetPasswordFinishNews.OpenEmailApp -> {
                // The mail app is started before navigating, and an ActivityNotFoundException is
                // swallowed, so the navigation below still runs.
                openEmailApp()
                navigate(news.navDirections)
            }
            is ResetPasswordFinishNews.OpenScreen -> navigate(news.navDirections)
        }
    }

    private fun setupLabels(
        title: String,
        description: String,
        signInText: String,
        checkInboxText: String
    ) {
        // All four labels are rewritten on every state, so each render fully replaces the previous
        // text; a null binding skips the update.
        binding?.apply {
            tvTitle.text = title
            tvDescription.text = description
            tvSignIn.text = signInText
            tvCheckInbox.text = checkInboxText
        }
    }
}
