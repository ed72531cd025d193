/*
 * Runs the side effects of the registration screen. It remembers the screen arguments and the
 * chosen country, sends analytics, loads the licence for a newly chosen country and, on Continue,
 * validates the form and calls the registration use case. Each path answers with one
 * RegistrationAccountAction or null. Arguments and country are kept in mutable fields between
 * calls, so OnScreenOpened must arrive before OnContinueClicked. Otherwise the provider data is
 * missing, and with no country the form fails validation.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.middleware

import android.content.Context
import android.util.Patterns
import app.network.response.ApiResponseMapper
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.authorization.RegistrationModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.country.CountryModel
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.registrationaccount.mvi.RegistrationAccountAction
import com.elredex.presentation.screens.authorization.registrationaccount.ui.RegistrationAccountFragmentDirections
import com.elredex.presentation.screens.authorization.registrationaccount.ui.model.RegistrationAccountArguments
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import extensions.getDeviceId
import extensions.isNetworkAvailable
import license.GetLicenseByLicenseKeyUseCase
import registration.RegistrationUserUseCase
import timber.log.Timber

class RegistrationAccountMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val registrationUserUseCase: RegistrationUserUseCase,
    private val defaultPreference: DefaultPreference,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val getLicenseByLicenseKeyUseCase: GetLicenseByLicenseKeyUseCase
) : Middleware<RegistrationAccountAction>() {

    /**
     * Replaced on every OnScreenOpened; its provider and social tokens are copied into the
     * registration request.
     */
    private var arguments = RegistrationAccountArguments()
    /**
     * The last selected country. It stays null until one is chosen, and while null, registration
     * fails validation.
     */
    private var country: CountryModel? = null
    /**
     * Makes the opened-screen analytics event go out once per middleware instance, even when the
     * screen is opened again.
     */
    private var isScreenTracked = false

    /**
     * Only OnScreenOpened and OnContinueClicked have effects; every other action returns null.
     */
    override suspend fun effect(action: RegistrationAccountAction): RegistrationAccountAction? {
        when (action) {
            is RegistrationAccountAction.OnScreenOpened -> {
                arguments = action.arguments
                if (!isScreenTracked) {
                    isScreenTracked = true
                    justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenedRegistrationScreen) })
                }
                // An opening with no selection, or with a country equal to the current one,
                // returns null, so the licence is fetched only when the country changes.
                val selected = action.selectedCountry ?: return null
                if (selected == country) return null
                country = selected
                // The licence serving the chosen country is shown in the agreement block.
                return loadLicense(selected.licenseKey)
            }
            is RegistrationAccountAction.OnContinueClicked -> return register(action)
            else -> {}
        }
        return null
    }

    private suspend fun loadLicense(licenseKey: String): RegistrationAccountAction? {
        // An empty licence key skips the request. Only a Result.Success yields LicenseLoaded; any
        // other result, or a logged exception, gives null and the licence text stays as it was.
        if (licenseKey.isEmpty()) return null
        return try {
            (getLicenseByLicenseKeyUseCase.execute(licenseKey) as? Result.Success)?.let {
                RegistrationAccountAction.LicenseLoaded(it.value)
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Validation runs before the network check, so field errors appear even offline.
     */
    private suspend fun register(action: RegistrationAccountAction.OnContinueClicked): RegistrationAccountAction {
        val selectedCountry = country
        val countryError = if (selectedCountry == null) {
            labelHelper.getLabel("mobile.registration.error_country_is_empty")
        } else {
            ""
        }
        val emailError = when {
            action.email.isEmpty() -> labelHelper.getLabel("mobile.registration.error_email_is_empty")
            !Patterns.EMAIL_ADDRESS.matcher(action.email).matches() ->
                labelHelper.getLabel("mobile.registration.error_email_is_invalid")
            else -> ""
        }
        val passwordError = when {
            action.password.isEmpty() -> labelHelper.getLabel("mobile.registration.error_password_is_empty")
            !ApiResponseMapper.validatePassword(action.password, true).isValid() ->
                labelHelper.getLabel("mobile.registration.error_password_is_invalid")
            else -> ""
        }
        // Valid only when all three error texts are empty and the agreement box is checked. For
        // example, a correct country, email and password with the box unchecked still fails, with
        // isAgreementMissing set to true.
        val isValid = countryError.isEmpty() && emailError.isEmpty() && passwordError.isEmpty() &&
            action.isConfirmCheckBoxChecked
        // A partner code is sent only when isPartnerCode is true; otherwise any entered text is
        // dropped.
        val partnerCode = if (action.isPartnerCode) action.partnerCode else ""

        // The click is tracked before the outcome is known, with the country code (null if none),
        // whether a partner code is sent, and the validation result.
        justRunCatching({
            sendAnalyticsEvent(
                AnalyticsEvent.ClickRegisterButton(selectedCountry?.code, partnerCode.isNotEmpty(), isValid)
            )
        })
        // Besides reporting validation errors, this check lets selectedCountry be used as non-null
        // in the request below.
        if (!isValid || selectedCountry == null) {
            return RegistrationAccountAction.ValidationFailed(
                countryErrorText = countryError,
                emailErrorText = emailError,
                passwordErrorText = passwordError,
                isAgreementMissing = !action.isConfirmCheckBoxChecked
            )
        }
        // When there is no network, no request is made.
        if (!context.isNetworkAvailable()) return RegistrationAccountAction.ErrorNetworkConnection

        return try {
            val result = registrationUserUseCase.execute(
                RegistrationModel(
                    agreement = true,
                    email = action.email,
                    country = selectedCountry.code,
                    password = action.password,
                    licenceKey = selectedCountry.licenseKey,
                    partnerCode = partnerCode,
                    clientIdentifier = getDeviceId(context),
                    provider = arguments.provider,
                    googleIdToken = arguments.googleIdToken,
                    facebookAccessToken = arguments.facebookAccessToken,
                )
            )
            when (result) {
                is Result.Success -> {
                    // The email is saved only after a successful registration.
                    defaultPreference.setSavedEmail(action.email)
                    // A success can still carry server errors; they become an error text that the
                    // reducer shows while navigating to PIN creation.
                    RegistrationAccountAction.RegistrationSuccess(
                        RegistrationAccountFragmentDirections.registrationAccountToCreatePin(CreatePinType.AFTER_REGISTRATION),
                        ApiResponseMapper.toErrorMessage(result.errors)
                    )
                }
                is Result.Failure -> {
                    val errors = result.errors
                    justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.FailRegistration(ApiResponseMapper.toErrorMessage(errors))) })
                    // Errors under these three keys are shown beneath their fields, and
                    // formatErrors builds the general message from the same keys and errors.
                    val fields = listOf("email", "password", "referrerPartnerCode")
                    RegistrationAccountAction.RegistrationFailure(
                        emailErrorText = errors["email"].orEmpty(),
                        passwordErrorText = errors["password"].orEmpty(),
                        partnerCodeErrorText = errors["referrerPartnerCode"].orEmpty(),
                        errorMessage = ApiResponseMapper.formatErrors(fields, errors).ifBlank {
                            // When the general message is blank and none of the three fields has
                            // an error, the default error label is used. If any field has its own
                            // error, the general message stays empty.
                            if (fields.none { errors[it].orEmpty().isNotEmpty() }) labelHelper.getLabel("mobile.error.default") else ""
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.FailRegistration(e.localizedMessage)) })
            // After any exception, the user sees only the default error, and every field error is
            // cleared.
            RegistrationAccountAction.RegistrationFailure("", "", "", labelHelper.getLabel("mobile.error.default"))
        }
    }
}
