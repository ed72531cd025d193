/*
 * Shows the final account-creation screen by copying texts from CreateAccountFinalState into views
 * and turning one-shot CreateAccountFinalNews events into navigation, going back, opening the
 * terminal app or an error snackbar. When the view is created, the fragment binds the view model
 * to the view's lifecycle scope and sends an opened action that carries the current login status.
 * It then wires the two buttons. Each tap only sends an action, so the view model decides what
 * happens next.
 */
package com.elredex.presentation.screens.createaccount.final_.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elredex.databinding.FragmentCreateAccountFinalBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalAction
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalNews
import com.elredex.presentation.screens.createaccount.final_.mvi.CreateAccountFinalState
import extensions.isLoggedIn
import app.ui.openMt4App
import app.ui.showErrorSnackbar
import app.ui.listener.OnSingleClickListener
import extensions.goBack
import extensions.openNextScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountFinalFragment :
    BaseFragment<CreateAccountFinalViewModel, FragmentCreateAccountFinalBinding, CreateAccountFinalState, CreateAccountFinalNews>(
        FragmentCreateAccountFinalBinding::inflate
    ) {
    override val viewModel: CreateAccountFinalViewModel by viewModel()

    /**
     * Every text comes from the state, so the screen holds no text logic of its own; when binding
     * is null, the apply block is skipped and nothing is drawn.
     */
    override fun renderState(state: CreateAccountFinalState) {
        binding?.apply {
            tvTitle.text = state.title
            tvDescription.text = state.description
            tvAccountNumberTitle.text = state.accountNumberTitle
            tvAccountNumberValue.text = state.accountNumberValue
            tvServerNameTitle.text = state.serverNameTitle
            tvServerNameValue.text = state.serverNameValue
            tvAdvice.text = state.advice
            tvActionButton.text = state.actionButtonText
        }
    }

    /**
     * Each news kind maps to exactly one UI effect; OpenMt4App passes the login and server from
     * the event to the activity-level launcher.
     */
    override fun renderNews(new: CreateAccountFinalNews) {
        when (new) {
            is CreateAccountFinalNews.OpenNextScreen -> openNextScreen(new.navDirections)
            is CreateAccountFinalNews.ComeBack -> goBack()
            is CreateAccountFinalNews.OpenMt4App -> requireActivity().openMt4App(new.login, new.server)
            is CreateAccountFinalNews.ShowError -> showErrorSnackbar(new.errorMessage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the view lifecycle scope rather than the fragment's own, and runs before the first
        // action is sent below.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // The login status is read from the activity once, at open time, and travels inside the
        // action.
        viewModel.obtainAction(CreateAccountFinalAction.OnScreenOpened(requireActivity().isLoggedIn))

        setupUi()
    }

    /**
     * Both listeners are OnSingleClickListener, whose onSingleClick sends one fixed action with no
     * data from the view.
     */
    private fun setupUi() {
        binding?.apply {
            ivClose.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(
                        CreateAccountFinalAction.OnCloseClicked
                    )
                }
            })

            tvActionButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(
                        CreateAccountFinalAction.OnActionClicked
                    )
                }
            })
        }
    }
}
