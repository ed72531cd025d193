/*
 * Every event of the registration screen, as one sealed hierarchy. Input from the form comes
 * first, followed by the results the middleware returns. The reducer's when has a case for every
 * subclass and no else branch. The middleware reacts only to OnScreenOpened and OnContinueClicked.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.country.CountryModel
import com.elredex.domain.model.license.LicenseModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.authorization.registrationaccount.ui.model.RegistrationAccountArguments

sealed class RegistrationAccountAction : Action {
    /**
     * selectedCountry is null when no country has been picked; the reducer then keeps the previous
     * country.
     */
    data class OnScreenOpened(
        val arguments: RegistrationAccountArguments,
        val selectedCountry: CountryModel?
    ) : RegistrationAccountAction()
    object OnBackPressed : RegistrationAccountAction()
    object OnCountryClicked : RegistrationAccountAction()
    data class OnEmailChanged(val email: String) : RegistrationAccountAction()
    data class OnPasswordChanged(val password: String) : RegistrationAccountAction()
    object OnPartnerCodeArrowClicked : RegistrationAccountAction()
    data class OnPartnerCodeChanged(val partnerCode: String) : RegistrationAccountAction()
    data class OnConfirmationCheckBoxClicked(val isChecked: Boolean) : RegistrationAccountAction()
    /**
     * country is carried as text, but registration uses the country held by the middleware
     * instead. partnerCode counts only when isPartnerCode is true.
     */
    data class OnContinueClicked(
        val country: String,
        val email: String,
        val password: String,
        val partnerCode: String,
        val isPartnerCode: Boolean,
        val isConfirmCheckBoxChecked: Boolean,
    ) : RegistrationAccountAction()

    // Middleware results
    data class LicenseLoaded(val license: LicenseModel) : RegistrationAccountAction()
    /**
     * An empty text means the field passed; isAgreementMissing turns the checkbox and its label
     * red.
     */
    data class ValidationFailed(
        val countryErrorText: String,
        val emailErrorText: String,
        val passwordErrorText: String,
        val isAgreementMissing: Boolean,
    ) : RegistrationAccountAction()
    /**
     * errorMessage defaults to empty, which means plain navigation with no error shown.
     */
    data class RegistrationSuccess(val navDirections: NavDirections, val errorMessage: String = "") :
        RegistrationAccountAction()
    /**
     * The field texts come from the server's per-field errors; errorMessage is shown as a general
     * error only when it is not blank.
     */
    data class RegistrationFailure(
        val emailErrorText: String,
        val passwordErrorText: String,
        val partnerCodeErrorText: String,
        val errorMessage: String,
    ) : RegistrationAccountAction()
    object ErrorNetworkConnection : RegistrationAccountAction()
}
