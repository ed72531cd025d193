/*
 * Runs the account registration form as a view driven by a state-holding view model: each text
 * edit, click and checkbox toggle becomes a RegistrationAccountAction passed to obtainAction. The
 * view model answers in two ways. RegistrationAccountState is rendered in full into every view by
 * renderState, and RegistrationAccountNews carries one-off effects such as navigation, snackbars,
 * hiding the keyboard or inserting an email. In onViewCreated, setupUi wires the listeners, then
 * bind connects the view model, and only then is OnScreenOpened sent with the navigation arguments
 * and any returned country. The Continue click reads the current field contents from the views
 * themselves rather than from state.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.ui

import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.bindPasswordConditions
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import coil.load
import com.elredex.databinding.FragmentRegistrationAccountBinding
import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountAction
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountNews
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountState
import navigation.comeBack
import app.ui.hideKeyboard
import extensions.openNextScreen
import extensions.safe
import extensions.value
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import model.PasswordConditionUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The four type arguments tie this screen's view model, generated view binding, state and news
 * types together. The binding is created through the binding's inflate function and is read as
 * nullable everywhere, so each render step does nothing while it is null.
 */
class RegistrationAccountFragment :
    BaseFragment<
                RegistrationAccountViewModel,
                FragmentRegistrationAccountBinding,
                RegistrationAccountState,
                RegistrationAccountNews>(FragmentRegistrationAccountBinding::inflate) {

    /**
     * Navigation arguments are read lazily, only when OnScreenOpened is built, so the fragment's
     * arguments bundle must already hold them by onViewCreated.
     */
    private val args by navArgs<RegistrationAccountFragmentArgs>()

    /**
     * Resolved through Koin's viewModel() delegate, which scopes the instance to this fragment.
     */
    override val viewModel: RegistrationAccountViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        // The view lifecycle's scope is passed rather than the fragment's own, so any coroutine
        // started in it is cancelled when the view is destroyed, even if the fragment instance
        // survives on the back stack.
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)

        // The country chosen on the country selection screen, if any
        viewModel.obtainAction(
            RegistrationAccountAction.OnScreenOpened(
                args.registrationAccountArguments,
                value<CountryModel?>(
                    "com.elredex.presentation.authorization.selectcountrypage.ui.SelectCountryPageFragment.FRAGMENT_RESULT_KEY"
                )
            )
        )
    }

    /**
     * News items are one-off effects, unlike state, which is fully redrawn on every change.
     */
    override fun renderNews(news: RegistrationAccountNews) {
        when (news) {
            is RegistrationAccountNews.ComeBack -> {
                comeBack()
            }

            is RegistrationAccountNews.OpenNextScreenAndError -> {
                // The error snackbar is shown before navigating, and navigation happens only when
                // navDirections is non-null, so a null value leaves just the error on this screen.
                showErrorSnackbar(news.errorMessage)
                news.navDirections?.let { openNextScreen(it) }
            }

            is RegistrationAccountNews.OpenNextScreen -> {
                news.navDirections?.let { openNextScreen(it) }
            }

            is RegistrationAccountNews.ShowInfo -> {
                showSnackbar(news.icon, news.infoMessage)
            }

            is RegistrationAccountNews.HideKeyboard -> hideKeyboard()

            is RegistrationAccountNews.ShowError -> {
                showErrorSnackbar(news.errorMessage)
            }

            is RegistrationAccountNews.SetEmail -> {
                // setText triggers the email TextWatcher from setupUi, so an inserted email comes
                // straight back to the view model as OnEmailChanged with the trimmed text.
                binding?.etEmail?.setText(news.email)
            }
        }
    }

    /**
     * Every state pushes all fields into the views again; the individual render methods decide
     * what may be skipped.
     */
    override fun renderState(state: RegistrationAccountState) {
        renderToolbar(state.toolbarTitle)
        renderCountry(
            title = state.countryTitle,
            hint = state.countryHint,
            countryItem = state.country,
            error = state.countryErrorText,
        )
        renderEmail(
            isEnabled = state.isEmailEnabled,
            title = state.emailTitle,
            hint = state.emailHint,
            error = state.emailErrorText,
        )
        renderPassword(
            title = state.passwordTitle,
            hint = state.passwordHint,
            error = state.passwordErrorText,
            passwordConditionModel = state.passwordConditionUiModel
        )
        renderPartnerCode(
            title = state.partnerCodeTitle,
            hint = state.partnerCodeHint,
            error = state.partnerCodeErrorText,
            isVisible = state.isPartnerCodeVisible,
        )
        renderContinueButton(state.buttonContinueLabel)
        renderConfirmationBlock(
            checkBoxLabel = state.confirmationCheckBoxLabel,
            checkBoxLabelColorId = state.confirmationCheckBoxLabelColorId,
            checkBoxColorId = state.confirmationCheckBoxColorId,
            descriptionLabel = state.confirmationDescriptionLabel,
            residenceRegistrationLabel = state.residenceRegistrationLabel,
            licenseLabel = state.confirmationLicenseLabel,
        )

        renderLoader(state.isLoading)
    }

    private fun renderToolbar(text: String) {
        binding?.apply {
            toolbar.title.text = text
        }
    }

    private fun renderCountry(
        title: String,
        hint: String,
        countryItem: CountryModel?,
        error: String,
    ) {
        binding?.apply {
            tvCountryTitle.text = title
            tvCountry.hint = hint
            // The name is written only when it is non-empty, so a null country or a blank name
            // keeps whatever text is already shown instead of clearing it back to the hint.
            if (!countryItem?.name.isNullOrEmpty()) tvCountry.text = countryItem?.name

            // Coil loads the flag from imageUrl, showing the default flag drawable while the
            // request is pending.
            ivCountryFlag.load(countryItem?.imageUrl) {
                placeholder(R.drawable.ic_default_flag)
            }

            // An empty error string means valid: grey outline and a hidden error label. Any
            // non-empty text switches to the red outline and shows the message below the field.
            tvCountry.background = if (error.isNotEmpty()) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_view_outline_red_round_8)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_view_outline_grey_round_8)
            }

            tvCountryError.text = error
            tvCountryError.isVisible = error.isNotEmpty()
        }
    }

    private fun renderEmail(
        isEnabled: Boolean,
        title: String,
        hint: String,
        error: String,
    ) {
        binding?.apply {
            tvEmailTitle.text = title
            etEmail.hint = hint

            // A disabled email box gets a grey background so it reads as locked; when enabled, the
            // background is transparent.
            tilEmailLayout.boxBackgroundColor = ContextCompat.getColor(
                requireContext(),
                if (isEnabled) android.R.color.transparent else R.color.grey_200
            )
            tilEmailLayout.isEnabled = isEnabled
            // Error mode is turned on only for non-empty text, so an empty string removes the
            // error area rather than leaving a blank gap.
            tilEmailLayout.isErrorEnabled = error.isNotEmpty()
            tilEmailLayout.error = error
        }
    }

    private fun renderPassword(
        title: String,
        hint: String,
        error: String,
        passwordConditionModel: PasswordConditionUiModel
    ) {
        binding?.apply {
            tvPasswordTitle.text = title
            etPassword.hint = hint

            tilPasswordLayout.isErrorEnabled = error.isNotEmpty()
            tilPasswordLayout.error = error

            // The conditions list gets the same error text that the password layout shows,
            // together with the condition model from state.
            registrationPasswordConditions.bindPasswordConditions(
                model = passwordConditionModel,
                passwordErrorText = error
            )
        }
    }

    private fun renderPartnerCode(title: String, hint: String, error: String, isVisible: Boolean) {
        binding?.apply {
            tvPartnerCodeTitle.text = title
            etPartnerCode.hint = hint
            tilPartnerCodeLayout.isErrorEnabled = error.isNotEmpty()
            tilPartnerCodeLayout.error = error

            // Visibility is changed and the arrow animated only when the requested value differs
            // from the current one; without this check every state render would restart the
            // rotation.
            if (tilPartnerCodeLayout.isVisible != isVisible) {
                tilPartnerCodeLayout.isVisible = isVisible
                animateShowHidePartnerCodeButton(isVisible)
            }
        }
    }

    private fun renderContinueButton(text: String) {
        binding?.apply {
            tvContinue.text = text
        }
    }

    private fun renderConfirmationBlock(
        checkBoxLabel: String,
        checkBoxLabelColorId: Int,
        checkBoxColorId: Int,
        descriptionLabel: Spanned?,
        residenceRegistrationLabel: Spanned?,
        licenseLabel: Spanned?,
    ) {
        binding?.apply {
            cbConfirmationCheckBox.text = checkBoxLabel
            cbConfirmationCheckBox.setTextColor(
                ContextCompat.getColorStateList(
                    cbConfirmationCheckBox.context,
                    checkBoxLabelColorId
                )
            )
            // The label colour and the box tint come from separate resource ids in state, so each
            // can signal an error independently.
            cbConfirmationCheckBox.buttonTintList = ContextCompat.getColorStateList(
                cbConfirmationCheckBox.context,
                checkBoxColorId
            )

            // Each Spanned label is hidden when it is null or empty, and shown otherwise.
            tvConfirmationDescription.isVisible = !descriptionLabel.isNullOrEmpty()
            tvConfirmationDescription.text = descriptionLabel

            tvConfirmationResidenceRegistration.isVisible = !residenceRegistrationLabel.isNullOrEmpty()
            tvConfirmationResidenceRegistration.text = residenceRegistrationLabel

            tvConfirmationLicense.isVisible = !licenseLabel.isNullOrEmpty()
            tvConfirmationLicense.text = licenseLabel
        }
    }

    private fun animateShowHidePartnerCodeButton(isPartnership: Boolean) {
        // Opening the partner code field turns the arrow from 0 to 180 degrees, and closing it
        // turns it back from 180 to 0.
        val (startDegree, endDegree) = if (isPartnership) {
            0f to 180f
        } else {
            180f to 0f
        }

        (RotateAnimation(
            startDegree,
            endDegree,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )).apply {
            duration = 200
            interpolator = LinearInterpolator()
            // fillAfter keeps the final angle after the 200 ms animation; without it the arrow
            // would snap back to 0 degrees even while the field stays open.
            fillAfter = true
        }.also {
            // With no binding, the animation is built but never started.
            binding?.ivPartnerCodeArrow?.startAnimation(it)
        }
    }

    private fun setupUi() {
        binding?.apply {
            with(toolbar.toolbar) {
                setNavigationIcon(R.drawable.ic_arrow_back)
                // Back navigation is routed through the view model, which replies with ComeBack
                // news rather than the fragment leaving on its own.
                setNavigationOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(view: View) {
                        viewModel.obtainAction(RegistrationAccountAction.OnBackPressed)
                    }
                })
            }

            // LinkMovementMethod makes the link spans in the confirmation labels respond to taps;
            // without it they would render but do nothing.
            tvConfirmationDescription.movementMethod = LinkMovementMethod.getInstance()
            tvConfirmationResidenceRegistration.movementMethod = LinkMovementMethod.getInstance()
            tvConfirmationLicense.movementMethod = LinkMovementMethod.getInstance()

            tvContinue.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    // The country is sent as the displayed text, so an unchosen country yields an
                    // empty string, because a hint is not part of the text.
                    val countryText = binding?.tvCountry?.text?.toString().orEmpty()
                    // Email is trimmed as in its watcher; password and partner code are passed as
                    // typed.
                    val emailText = binding?.etEmail?.text?.toString().orEmpty().trim()
                    val passwordText = binding?.etPassword?.text?.toString().orEmpty()
                    val partnerCodeText = binding?.etPartnerCode?.text?.toString().orEmpty()
                    // isPartnerCode reports whether the partner field is currently shown, so typed
                    // code is still sent while the field is hidden, with this flag telling the
                    // view model so.
                    val isPartnerCodeVisible = binding?.tilPartnerCodeLayout?.isVisible.safe()
                    val isConfirmCheckBoxChecked = binding?.cbConfirmationCheckBox?.isChecked.safe()

                    viewModel.obtainAction(
                        RegistrationAccountAction.OnContinueClicked(
                            country = countryText,
                            email = emailText,
                            password = passwordText,
                            partnerCode = partnerCodeText,
                            isPartnerCode = isPartnerCodeVisible,
                            isConfirmCheckBoxChecked = isConfirmCheckBoxChecked,
                        )
                    )
                }
            })

            tvCountry.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(RegistrationAccountAction.OnCountryClicked)
                }
            })

            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trimming on every edit means leading or trailing spaces never reach the view
                    // model as part of the email.
                    s?.let { viewModel.obtainAction(RegistrationAccountAction.OnEmailChanged(it.toString().trim())) }
                }
            })

            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The password is sent untrimmed, so spaces count toward the conditions that
                    // the view model evaluates.
                    s?.let { viewModel.obtainAction(RegistrationAccountAction.OnPasswordChanged(s.toString())) }
                }
            })

            // The whole title row toggles the partner code. The view model flips
            // isPartnerCodeVisible, and renderPartnerCode then shows or hides the field and
            // rotates the arrow.
            llPartnerCodeTitleContainer.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    viewModel.obtainAction(RegistrationAccountAction.OnPartnerCodeArrowClicked)
                }
            })

            etPartnerCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let { viewModel.obtainAction(RegistrationAccountAction.OnPartnerCodeChanged(it.toString().trim())) }
                }
            })

            // This listener also fires when the checked state is changed from code, not only on
            // taps.
            cbConfirmationCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.obtainAction(RegistrationAccountAction.OnConfirmationCheckBoxClicked(isChecked))
            }
        }
    }
}
