/*
 * Collects a four-digit confirmation code in four separate fields, sends user events to the view
 * model as actions, and draws the view model's state and one-off news. onViewCreated binds the
 * view model to the view lifecycle scope and sends OnScreenOpened with the navigation arguments.
 * It then wires the listeners and starts SMS user consent with a broadcast receiver. When the
 * consent screen finishes, its result comes back through activityResultLauncher as
 * ActivityResultReceived. The receiver registered in startSmsReceiver is unregistered in
 * onDestroyView, so those two calls must stay paired.
 */
package com.elredex.presentation.screens.confirmationcode.ui

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.elredex.databinding.FragmentConfirmCodeBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeAction
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeNews
import com.elredex.presentation.screens.confirmationcode.mvi.ConfirmCodeState
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import navigation.comeBack
import app.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import sms.SmsVerificationReceiver
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar

class ConfirmCodeFragment :
    BaseFragment<ConfirmCodeViewModel, FragmentConfirmCodeBinding, ConfirmCodeState, ConfirmCodeNews>(FragmentConfirmCodeBinding::inflate) {

    override val viewModel: ConfirmCodeViewModel by viewModel()

    private val args by navArgs<ConfirmCodeFragmentArgs>()

    /**
     * The result is not read here: resultCode and data are handed to the view model unchanged. The
     * launcher is first touched when smsVerificationReceiver is built inside startSmsReceiver.
     */
    private val activityResultLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.obtainAction(
                ConfirmCodeAction.ActivityResultReceived(
                    resultCode = result.resultCode,
                    data = result.data
                )
            )
        }
    }

    /**
     * Lazy creation keeps one instance for the fragment's life. unregisterReceiver in
     * onDestroyView needs the same object that registerReceiver was given.
     */
    private val smsVerificationReceiver by lazy {
        SmsVerificationReceiver(
            launcher = activityResultLauncher
        )
    }

    /**
     * Called after the fourth digit is entered and after the code is filled from news. No field is
     * left holding the cursor because focus moves on to the confirm button.
     */
    private fun clearViewsFocus() {
        binding?.apply {
            etCodeOne.clearFocus()
            etCodeTwo.clearFocus()
            etCodeThree.clearFocus()
            etCodeFour.clearFocus()
            tvConfirm.requestFocus()
        }
    }

    /**
     * Joins the four fields in order with no padding, so fields "1", "2", "" and "4" give "124".
     * With no binding, after the view is destroyed, it returns "".
     */
    private fun getConfirmationCode() = binding?.run {
        "${etCodeOne.text}${etCodeTwo.text}${etCodeThree.text}${etCodeFour.text}"
    } ?: ""

    /**
     * isActivated on each field carries the error flag. The description and the resend button are
     * shown in turn, never together: descriptionVisible true shows the description and hides
     * resend.
     */
    private fun renderLabels(
        toolbarTitle: String,
        headerLabel: String,
        description: Spannable,
        resendLabel: String,
        confirmLabel: String,
        codeHasError: Boolean,
        descriptionVisible: Boolean
    ) = binding?.apply {
        toolbar.title.text = toolbarTitle
        tvHeader.text = headerLabel
        etCodeOne.isActivated = codeHasError
        etCodeTwo.isActivated = codeHasError
        etCodeThree.isActivated = codeHasError
        etCodeFour.isActivated = codeHasError
        // The SPANNABLE buffer type keeps the spans of the description text.
        tvDescription.setText(description, TextView.BufferType.SPANNABLE)
        tvDescription.isVisible = descriptionVisible
        tvResendButton.text = resendLabel
        tvResendButton.isVisible = descriptionVisible.not()
        tvConfirm.text = confirmLabel
    }

    private fun setupUi() {
        binding?.apply {
            toolbar.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        viewModel.obtainAction(ConfirmCodeAction.OnBackPressed)
                    }
                })
            }
            // Each filled digit moves the focus on to the next field
            etCodeOne.doAfterTextChanged { text ->
                if (!text.isNullOrEmpty()) etCodeTwo.requestFocus()
            }
            etCodeTwo.doAfterTextChanged { text ->
                if (!text.isNullOrEmpty()) etCodeThree.requestFocus()
            }
            etCodeThree.doAfterTextChanged { text ->
                if (!text.isNullOrEmpty()) etCodeFour.requestFocus()
            }
            // The last field has no next field, so filling it drops focus from all fields instead.
            // These watchers also fire when updateCode sets text, so a filled-in code ends up here
            // too.
            etCodeFour.doAfterTextChanged { text ->
                if (!text.isNullOrEmpty()) clearViewsFocus()
            }
            // The keyboard Done key on the last field submits the code the same way tvConfirm
            // does. Returning true consumes only that action and leaves the others to default
            // handling.
            etCodeFour.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    IME_ACTION_DONE -> {
                        viewModel.obtainAction(
                            ConfirmCodeAction.OnConfirmClicked(getConfirmationCode())
                        )
                        true
                    }

                    else -> false
                }
            }
            tvResendButton.setOnClickListener(object : OnSingleClickListener() {

                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(
                        ConfirmCodeAction.OnResendCodeClicked
                    )

                }
            })
            tvConfirm.setOnClickListener(object : OnSingleClickListener() {

                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(
                        ConfirmCodeAction.OnConfirmClicked(getConfirmationCode())
                    )
                }
            })
        }
    }

    /**
     * Passing null to startSmsUserConsent sets no sender filter. The receiver gets only
     * SMS_RETRIEVED_ACTION broadcasts sent by holders of SmsRetriever.SEND_PERMISSION.
     */
    private fun startSmsReceiver() {
        SmsRetriever.getClient(requireContext()).run {
            startSmsUserConsent(null)
        }
        requireActivity().registerReceiver(
            smsVerificationReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Each setText fires the doAfterTextChanged watchers from setupUi, so focus moves field by
     * field as the digits land.
     */
    private fun updateCode(codeOne: String, codeTwo: String, codeThree: String, codeFour: String) {
        binding?.apply {
            etCodeOne.setText(codeOne)
            etCodeTwo.setText(codeTwo)
            etCodeThree.setText(codeThree)
            etCodeFour.setText(codeFour)
        }
    }

    /**
     * Pairs with the registration made in onViewCreated. If the view is created again, the same
     * lazy receiver instance is registered anew.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().unregisterReceiver(smsVerificationReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound to the view lifecycle scope before the first action,
        // OnScreenOpened, is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, mviView = this)
        viewModel.obtainAction(ConfirmCodeAction.OnScreenOpened(args.confirmCodeArguments))
        setupUi()
        startSmsReceiver()
    }

    /**
     * Where navDirections is null, navigation is skipped with no message. In the combined cases
     * the snackbar is shown before navigating. Any news type not listed falls through to Unit and
     * is ignored.
     */
    override fun renderNews(news: ConfirmCodeNews) {
        when (news) {
            is ConfirmCodeNews.ShowError -> showErrorSnackbar(
                errorMessage = news.errorMessage,
            )

            is ConfirmCodeNews.ShowInfo -> showSnackbar(
                icon = news.icon,
                fragment = this,
                message = news.infoMessage
            )

            is ConfirmCodeNews.ComeBack ->
                comeBack()

            is ConfirmCodeNews.OpenScreen -> news.navDirections?.also { directions ->
                navigate(directions)
            }

            is ConfirmCodeNews.OpenScreenAndSuccess -> {
                showSuccessSnackbar(
                    successMessage = news.successMessage,
                )
                news.navDirections?.also { directions ->
                    navigate(directions)
                }
            }

            is ConfirmCodeNews.OpenScreenAndError -> {
                showErrorSnackbar(
                    errorMessage = news.errorMessage,
                )
                news.navDirections?.also { directions ->
                    navigate(directions)
                }
            }

            is ConfirmCodeNews.UpdateCode -> {
                updateCode(
                    codeOne = news.codeOne,
                    codeTwo = news.codeTwo,
                    codeThree = news.codeThree,
                    codeFour = news.codeFour
                )
            }

            is ConfirmCodeNews.ClearViewsFocus -> clearViewsFocus()
            is ConfirmCodeNews.UpdateCodeAndClearFocus -> {
                updateCode(
                    codeOne = news.codeOne,
                    codeTwo = news.codeTwo,
                    codeThree = news.codeThree,
                    codeFour = news.codeFour
                )
                clearViewsFocus()
            }
            else -> Unit
        }
    }

    /**
     * Each time a state arrives with the description visible, RenderCounterUpdated is sent back to
     * the view model. How often that action is sent therefore depends on how often states are
     * rendered. The resend button stays hidden during that time.
     */
    override fun renderState(state: ConfirmCodeState) {
        renderLabels(
            toolbarTitle = state.toolbarTitle,
            headerLabel = state.headerLabel,
            description = state.description,
            resendLabel = state.resendCodeButtonLabel,
            confirmLabel = state.confirmButtonLabel,
            codeHasError = state.isCodeHasError,
            descriptionVisible = state.isDescriptionVisible
        )
        renderLoader(isLoading = state.isLoading)
        if (state.isDescriptionVisible) {
            viewModel.obtainAction(
                ConfirmCodeAction.RenderCounterUpdated
            )
        }
    }
}
