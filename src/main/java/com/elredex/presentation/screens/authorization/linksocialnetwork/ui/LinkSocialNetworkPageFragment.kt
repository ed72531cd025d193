/*
 * Shows a password form for linking a social network account and passes every user event to the
 * view model as an action. It then draws the screen from the state and one-shot news the view
 * model sends back. onViewCreated has to run setupUi before binding the view model, so the
 * listeners exist before the first state arrives. The navigation argument is read once in that
 * step to send OnScreenOpened with its provider, and it is read again on each link attempt. All
 * rendering goes through the nullable binding, so updates that arrive without a view are dropped.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageAction
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageNews
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageState
import com.elredex.databinding.FragmentLinkSocialNetworkPageBinding
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.hideKeyboard
import app.navigation.navigate
import utils.onBackPressed

class LinkSocialNetworkPageFragment : BaseFragment<LinkSocialNetworkPageViewModel, FragmentLinkSocialNetworkPageBinding, LinkSocialNetworkPageState, LinkSocialNetworkPageNews>(
    FragmentLinkSocialNetworkPageBinding::inflate,
) {

    /**
     * Resolved through Koin's viewModel delegate, which scopes the view model to this fragment.
     */
    override val viewModel: LinkSocialNetworkPageViewModel by viewModel()

    /**
     * The delegate parses the fragment's arguments on first access, and fromBundle throws if the
     * required argument is missing or null.
     */
    private val args: LinkSocialNetworkPageFragmentArgs by navArgs()

    private fun renderButtons(
        buttonLinkLabel: String,
        buttonForgotPasswordLabel: String,
    ) {
        // A null binding means there is no view, so the labels are skipped rather than failing.
        binding?.apply {
            tvLink.text = buttonLinkLabel
            tvForgotPassword.text = buttonForgotPasswordLabel
        }
    }

    private fun renderHeaderLabels(
        headerTitle: String,
        headerSubtitle: String,
    ) {
        binding?.apply {
            tvHeaderTitle.text = headerTitle
            tvHeaderSubtitle.text = headerSubtitle
        }
    }

    private fun renderPassword(
        passwordTitle: String,
        passwordHint: String,
        passwordErrorText: String,
        passwordDescriptionText: String,
    ) {
        binding?.apply {
            tvPasswordTitle.text = passwordTitle
            etPassword.hint = passwordHint
            tvPasswordDescription.text = passwordDescriptionText
            // An empty error string turns the error off, and any other text shows it. For example,
            // "" disables the error, while "Wrong password" enables it and displays that text.
            tilPasswordLayout.isErrorEnabled = passwordErrorText.isNotEmpty()
            tilPasswordLayout.error = passwordErrorText
        }
    }

    private fun renderToolbar(toolbarTitle: String) {
        binding?.apply {
            toolbar.title.text = toolbarTitle
        }
    }

    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                // The back arrow does not pop the screen itself; the screen only leaves when the
                // view model answers with ComeBack news.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(LinkSocialNetworkPageAction.OnBackPressed)
                    }
                })
            }
            tvLink.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // The password is read from the field at click time, and a null text becomes
                    // "" so the action always carries a non-null string.
                    viewModel.obtainAction(
                        LinkSocialNetworkPageAction.OnLinkAccountClicked(
                            args.linkSocialNetworkPageArguments,
                            etPassword.text?.toString().orEmpty(),
                        )
                    )
                }
            })
            tvForgotPassword.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(LinkSocialNetworkPageAction.OnForgotPasswordClicked)
                }
            })
            // Every edit sends the whole current text, not the changed range. A null Editable
            // sends nothing.
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        viewModel.obtainAction(LinkSocialNetworkPageAction.OnPasswordChanged(it.toString()))
                    }
                }
            })
            // The keyboard's "done" action submits the password like the link button does
            etPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Focus moves off the field before the submit action goes out, exactly as a
                    // click on the link button would send it.
                    etPassword.clearFocus()
                    tvLink.requestFocus()
                    viewModel.obtainAction(
                        LinkSocialNetworkPageAction.OnLinkAccountClicked(
                            args.linkSocialNetworkPageArguments,
                            etPassword.text?.toString().orEmpty(),
                        )
                    )
                    // Returning true consumes the done action so the default IME handling does not
                    // also run. Any other action returns false and falls through.
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // The view model is bound to the view lifecycle's scope, so delivery of state and news
        // follows the view rather than the fragment instance.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // Sent last, after the listeners and binding are in place, so the state produced for this
        // provider has a receiver.
        viewModel.obtainAction(LinkSocialNetworkPageAction.OnScreenOpened(args.linkSocialNetworkPageArguments.provider))
    }

    /**
     * News items are one-off effects, unlike state, which is redrawn in full each time.
     */
    override fun renderNews(news: LinkSocialNetworkPageNews) {
        when (news) {
            is LinkSocialNetworkPageNews.ComeBack -> onBackPressed()

            is LinkSocialNetworkPageNews.OpenNextScreenWithPossibleError -> {
                // The error is shown before navigating, and with null directions the snackbar
                // appears and the screen stays put.
                showErrorSnackbar(news.errorMessage)
                news.navDirections?.let { navigate(it) }
            }

            is LinkSocialNetworkPageNews.ShowInfo -> {
                showSnackbar(
                    news.icon,
                    this,
                    news.infoMessage,
                )
            }

            is LinkSocialNetworkPageNews.ShowError -> {
                showErrorSnackbar(news.errorMessage)
            }

            is LinkSocialNetworkPageNews.HideKeyboard -> { hideKeyboard() }
        }
    }

    /**
     * Each state sets every label, the password error and the loader, so no field keeps a value
     * from an earlier state.
     */
    override fun renderState(state: LinkSocialNetworkPageState) {
        with(state) {
            renderToolbar(toolbarTitle = toolbarTitle)
            renderHeaderLabels(
                headerTitle = headerTitle,
                headerSubtitle = headerSubtitle,
            )
            renderPassword(
                passwordTitle = passwordTitle,
                passwordHint = passwordHint,
                passwordErrorText = passwordErrorText,
                passwordDescriptionText = passwordDescriptionText,
            )
            renderButtons(
                buttonLinkLabel = buttonLinkLabel,
                buttonForgotPasswordLabel = buttonForgotPasswordLabel,
            )
            renderLoader(isLoading = isLoading)
        }
    }
}
