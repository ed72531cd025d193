/*
 * Hosts the biometric request screen. It reads the request-type argument, forwards clicks and
 * biometric prompt callbacks to the view model as actions, and renders the store's state and news.
 * Enabling leads to ShowBiometricForEncrypt, which calls showBiometricForEncrypt; the
 * onAuthenticationSuccess callback then hands the unlocked cipher back as OnAuthenticationSuccess.
 * Navigation happens only through OpenScreenWithPossibleError news.
 */
package com.elredex.presentation.screens.biometric.biometricrequest.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.navigation.navigate
import app.ui.listener.OnSingleClickListener
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import com.elredex.databinding.FragmentBiometricRequestBinding
import com.elredex.presentation.base.basefunctionalfragment.BaseBiometricFragment
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestAction
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestNews
import com.elredex.presentation.screens.biometric.biometricrequest.mvi.BiometricRequestState
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import org.koin.androidx.viewmodel.ext.android.viewModel
import javax.crypto.Cipher

/**
 * Offers the fingerprint login after the PIN was created; enabling it encrypts a new secret.
 */
class BiometricRequestFragment :
    BaseBiometricFragment<BiometricRequestViewModel, FragmentBiometricRequestBinding, BiometricRequestState, BiometricRequestNews>(
        FragmentBiometricRequestBinding::inflate
    ) {

    override val viewModel: BiometricRequestViewModel by viewModel()

    /**
     * This and the next two methods are callbacks from the biometric base fragment; each one
     * becomes a store action, and no other work is done here.
     */
    override fun onAuthenticationSuccess(cipher: Cipher) {
        viewModel.obtainAction(BiometricRequestAction.OnAuthenticationSuccess(cipher))
    }

    override fun onAuthenticationFailure(errorMessage: String) {
        viewModel.obtainAction(BiometricRequestAction.OnAuthenticationFailure(errorMessage))
    }

    override fun onUserCredentialsChangedOrDeleted() {
        viewModel.obtainAction(BiometricRequestAction.OnUserCredentialsChangedOrDeleted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind is called before OnScreenOpened is sent. The news flow has no replay, so a news
        // emitted while nothing collects it is not delivered later.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // A missing argument, or one of another type, falls back to AFTER_SIGN_IN. The key string
        // is the same one BiometricRequestToBiometricFinish puts into its bundle.
        val type = arguments?.getSerializable(ARG_BIOMETRIC_REQUEST_TYPE) as? BiometricRequestType
            ?: BiometricRequestType.AFTER_SIGN_IN
        viewModel.obtainAction(BiometricRequestAction.OnScreenOpened(type))
        binding?.apply {
            // Both buttons use OnSingleClickListener and only send actions; the store decides what
            // follows.
            tvEnableButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(BiometricRequestAction.OnEnableClicked)
                }
            })
            tvSkipButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(BiometricRequestAction.OnSkipClicked)
                }
            })
        }
    }

    /**
     * Labels stay empty until OnScreenOpened has been reduced, and the loader follows isLoading.
     */
    override fun renderState(state: BiometricRequestState) {
        binding?.apply {
            tvTitle.text = state.titleLabel
            tvDescription.text = state.descriptionLabel
            tvEnableButton.text = state.enableButtonLabel
            tvSkipButton.text = state.skipButtonLabel
        }
        renderLoader(state.isLoading)
    }

    override fun renderNews(news: BiometricRequestNews) {
        when (news) {
            is BiometricRequestNews.InitBiometricPromptInfo -> initPromptInfo(
                title = news.titleLabel,
                subtitle = news.subtitleLabel,
                description = news.descriptionLabel,
                negativeButtonText = news.negativeButtonLabel
            )
            is BiometricRequestNews.ShowBiometricForEncrypt -> showBiometricForEncrypt()
            is BiometricRequestNews.OpenScreenWithPossibleError -> {
                // An empty message skips the snackbar; otherwise the error is shown first and
                // navigation runs after it.
                if (news.errorMessage.isNotEmpty()) showErrorSnackbar(news.errorMessage)
                navigate(news.navDirections)
            }
            is BiometricRequestNews.ShowError -> showErrorSnackbar(news.errorMessage)
            is BiometricRequestNews.ShowInfo -> showSnackbar(news.icon, news.text)
        }
    }

    companion object {
        const val ARG_BIOMETRIC_REQUEST_TYPE = "biometricRequestType"
    }
}
