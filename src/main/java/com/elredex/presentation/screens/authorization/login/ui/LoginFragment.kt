/*
 * Drives a four-digit PIN login screen that also offers biometric login. Taps on the keypad,
 * remove, forgot-PIN and fingerprint buttons become LoginAction objects sent to the view model,
 * and each LoginState redraws the labels, loader, PIN dots and fingerprint button. One-off
 * LoginNews events show snackbars, navigate, set up or launch the biometric prompt, open a dialog,
 * or decrypt a secret with the cipher from a successful prompt; the decrypted result goes back to
 * the view model as another action. The view model is bound to the view lifecycle scope before
 * OnScreenOpened is sent, and the PIN dots stay untouched until setupUi fills pinImageList.
 */
package com.elredex.presentation.screens.authorization.login.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.ui.hideKeyboard
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elredex.databinding.FragmentLoginBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBiometricFragment
import com.elredex.presentation.screens.authorization.login.mvi.LoginAction
import com.elredex.presentation.screens.authorization.login.mvi.LoginNews
import com.elredex.presentation.screens.authorization.login.mvi.LoginState
import fadhil.hakim.trading.R
import javax.crypto.Cipher
import app.ui.listener.OnSingleClickListener
import navigation.safeNavigate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment that handles the UI and logic for the login screen.
 * It extends BaseBiometricFragment to incorporate biometric authentication functionalities.
 *
 * @constructor Creates an instance of LoginFragment.
 */
internal class LoginFragment :
    BaseBiometricFragment<LoginViewModel, FragmentLoginBinding, LoginState, LoginNews>(
        FragmentLoginBinding::inflate
    ) {

    /**
     * Koin creates the view model lazily on first access, scoped to this fragment.
     */
    override val viewModel: LoginViewModel by viewModel()
    /**
     * The four PIN indicator views in entry order; null until setupUi assigns it, so
     * renderPinImage skips drawing before then.
     */
    private var pinImageList: List<AppCompatImageView>? = null

    override fun onAuthenticationFailure(errorMessage: String) {
        // Called by the base biometric fragment when the prompt fails; the message is passed on
        // for the store to handle.
        viewModel.obtainAction(LoginAction.OnLoginBiometricFailure(errorMessage))
    }

    override fun onAuthenticationSuccess(cipher: Cipher) {
        // The cipher unlocked by the biometric prompt is handed to the store, which later answers
        // with DecryptData news carrying the same cipher.
        viewModel.obtainAction(LoginAction.OnLoginBiometricSuccess(cipher))
    }

    override fun onStop() {
        super.onStop()
        // Runs after super.onStop, so the store is told each time the screen leaves the
        // foreground.
        viewModel.obtainAction(LoginAction.OnHideScreen)
    }

    override fun onUserCredentialsChangedOrDeleted() {
        viewModel.obtainAction(LoginAction.OnUserCredentialsChangedOrDeleted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes first so the view model collects with the view lifecycle scope, which is
        // cancelled when the view is destroyed, before the opening action is sent.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        viewModel.obtainAction(LoginAction.OnScreenOpened)
        setupUi()
    }

    override fun renderNews(view: LoginNews) {
        when (view) {
            is LoginNews.ShowError -> showErrorSnackbar(this, view.errorMessage)
            is LoginNews.ShowInfo -> showSnackbar(view.icon, this, view.text)
            is LoginNews.OpenScreenWithPossibleError -> {
                // An empty message means no error, so navigation can happen without a snackbar.
                if (view.errorMessage.isNotEmpty()) showErrorSnackbar(this, view.errorMessage)
                // With null directions only the snackbar is shown and the screen stays put.
                view.navDirections?.let { safeNavigate(this, it) }
            }
            is LoginNews.InitBiometricPromptInfo -> initPromptInfo(
                title = view.titleLabel,
                subtitle = view.subtitleLabel,
                description = view.descriptionLabel,
                negativeButtonText = view.negativeButtonLabel
            )
            is LoginNews.ShowBiometricForDecrypt -> showBiometricForDecrypt(view.initializationVector)
            is LoginNews.ShowChangedOrDeletedCredentialDialog -> showDisableBiometricDialog(
                title = view.titleLabel,
                description = view.descriptionsLabel,
                negativeButtonLabel = view.positiveButtonLabel
            )
            is LoginNews.DecryptData -> needDecryptData(view.encryptedText, view.cipher)
        }
    }

    /**
     * decryptData comes from the base class and uses the cipher that the biometric prompt
     * authorised; the plain result goes straight back to the store.
     */
    private fun needDecryptData(text: ByteArray, cipher: Cipher) {
        val decryptedSecretText = decryptData(text, cipher)
        viewModel.obtainAction(
            LoginAction.OnBiometricSecretDecrypted(
                decryptData = decryptedSecretText
            )
        )
    }

    override fun renderState(view: LoginState) {
        renderLabels(labelHeader = view.headerTitle, labelForgotPin = view.forgotPinTitle)
        renderLoader(view.isLoading)
        // The dots up to and including this index are filled: 1 fills dots 0 and 1 and empties 2
        // and 3, while -1 leaves all four empty.
        renderPinImage(lastFilledPinIndex = view.lastFilledPinIndex)
        renderButtonFingerprint(visibility = view.isFingerprintVisible)
    }

    private fun renderButtonFingerprint(visibility: Boolean) {
        binding?.apply {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it
            // doesn't shift the other keypad buttons.
            keyboard.btnFingerprint.visibility =
                if (!visibility) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun renderLabels(labelHeader: String, labelForgotPin: String) {
        binding?.apply {
            tvHeader.text = labelHeader
            tvForgotPin.text = labelForgotPin
        }
    }

    private fun renderPinImage(lastFilledPinIndex: Int) {
        pinImageList?.forEachIndexed { index, pin ->
            if (index <= lastFilledPinIndex) {
                pin.setImageResource(R.drawable.ic_pin_fill)
            } else {
                pin.setImageResource(R.drawable.ic_pin_empty)
            }
        }
    }

    private fun setupPinClickListeners(
        num: String,
        btn: View,
    ) {
        // Digits use a plain click listener, so every tap is forwarded as its own OnPinClicked
        // action.
        btn.setOnClickListener {
            handlePinClick(num, it)
        }
    }

    private fun handlePinClick(pin: String, view: View) {
        // Hides any open soft keyboard before the digit is sent.
        requireContext().hideKeyboard()
        viewModel.obtainAction(
            LoginAction.OnPinClicked(
                pinValue = pin
            )
        )
    }

    private fun setupUi() {
        binding?.apply {
            // The list order ivPin1 to ivPin4 is the index order renderPinImage compares against
            // lastFilledPinIndex.
            pinImageList = listOf(ivPin1, ivPin2, ivPin3, ivPin4)

            keyboard.btnRemove.setOnClickListener {
                handleRemoveClick(it)
            }

            tvForgotPin.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(LoginAction.OnForgotPinClicked)
                }
            })

            keyboard.btnFingerprint.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(LoginAction.OnButtonFingerprintClicked)
                }
            })

            // The value sent for each button is read from a string resource, so the store receives
            // whatever text that resource holds for the digit.
            mapOf(
                resources.getString(R.string.keyboard_btn_0) to keyboard.btn0,
                resources.getString(R.string.keyboard_btn_1) to keyboard.btn1,
                resources.getString(R.string.keyboard_btn_2) to keyboard.btn2,
                resources.getString(R.string.keyboard_btn_3) to keyboard.btn3,
                resources.getString(R.string.keyboard_btn_4) to keyboard.btn4,
                resources.getString(R.string.keyboard_btn_5) to keyboard.btn5,
                resources.getString(R.string.keyboard_btn_6) to keyboard.btn6,
                resources.getString(R.string.keyboard_btn_7) to keyboard.btn7,
                resources.getString(R.string.keyboard_btn_8) to keyboard.btn8,
                resources.getString(R.string.keyboard_btn_9) to keyboard.btn9
            ).forEach { (num, btn) ->
                setupPinClickListeners(num, btn)
            }
        }
    }

    private fun handleRemoveClick(view: View) {
        viewModel.obtainAction(
            LoginAction.OnRemoveButtonClicked
        )
    }

    private fun showDisableBiometricDialog(
        title: String,
        description: String,
        negativeButtonLabel: String
    ) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            this.setTitle(title)
            this.setMessage(description)
            // The only button just closes the dialog; no action reaches the view model.
            this.setPositiveButton(negativeButtonLabel) { dialog, id ->
                dismissDialog(dialog, id)
            }
        }.create().apply {
            // The dialog's buttons are only available once show() has run, so the caps setting is
            // applied afterwards to keep the labels' own casing.
            show()
            getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
            getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        }
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
