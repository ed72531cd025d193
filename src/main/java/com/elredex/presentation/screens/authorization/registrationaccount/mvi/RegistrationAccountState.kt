/*
 * Holds everything the account-registration screen renders: label, hint and error text for each
 * field, the chosen country, the password-condition model, the consent labels and a loading flag.
 * It is immutable, so each change is a new copy, and the empty-string defaults stay until labels
 * are filled in.
 */
package com.elredex.presentation.screens.authorization.registrationaccount.mvi

import android.text.Spanned
import androidx.annotation.ColorRes
import com.elredex.domain.model.country.CountryModel
import com.elredex.presentation.base.mvi.State
import fadhil.hakim.trading.R
import model.PasswordConditionUiModel

/**
 * The defaults open the form with the e-mail field editable, the partner-code field hidden, no
 * country picked and no consent labels. The checkbox label and box are tinted with the grey_900
 * and grey_700 color resources.
 */
data class RegistrationAccountState(
    val toolbarTitle: String = "",
    val countryTitle: String = "",
    val countryHint: String = "",
    val country: CountryModel? = null,
    val countryErrorText: String = "",
    val isEmailEnabled: Boolean = true,
    val emailTitle: String = "",
    val emailHint: String = "",
    val emailErrorText: String = "",
    val passwordTitle: String = "",
    val passwordHint: String = "",
    val passwordErrorText: String = "",
    val passwordConditionUiModel: PasswordConditionUiModel = PasswordConditionUiModel(),
    val partnerCodeTitle: String = "",
    val partnerCodeHint: String = "",
    val partnerCodeErrorText: String = "",
    val isPartnerCodeVisible: Boolean = false,
    val buttonContinueLabel: String = "",
    val confirmationCheckBoxLabel: String = "",
    @ColorRes val confirmationCheckBoxLabelColorId: Int = R.color.grey_900,
    @ColorRes val confirmationCheckBoxColorId: Int = R.color.grey_700,
    val confirmationDescriptionLabel: Spanned? = null,
    val residenceRegistrationLabel: Spanned? = null,
    val confirmationLicenseLabel: Spanned? = null,
    val isLoading: Boolean = false,
) : State
