/*
 * Holds everything the create-account screen draws: a text for each title, value, hint and error,
 * a flag for each row that can be hidden, the password rule models and isLoading. The defaults are
 * blank strings, false flags, default condition models and an empty SpannedString. So before the
 * first render every optional row, including the trading password, is hidden and all text is
 * blank.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import android.text.SpannedString
import android.text.Spanned
import com.elredex.presentation.base.mvi.State
import model.PasswordConditionUiModel

/**
 * confirmationText is a Spanned rather than a String because the reducer passes it through
 * fromHtml. The error texts are copied directly from the form's error strings, which are empty by
 * default.
 */
data class CreateAccountMainState(
    val isLoading: Boolean = false,
    val toolbarTitle: String = "",
    val headerTitle: String = "",
    val buttonText: String = "",
    val needShowBonusField: Boolean = false,
    val bonusTitle: String = "",
    val bonusValue: String = "",
    val isCurrencyActive: Boolean = false,
    val currencyTitle: String = "",
    val currencyDescription: String = "",
    val currencyValue: String = "",
    val needShowFixedRate: Boolean = false,
    val fixedRateTitle: String = "",
    val fixedRateDescription: String = "",
    val fixedRateValue: String = "",
    val leverageTitle: String = "",
    val leverageDescription: String = "",
    val leverageValue: String = "",
    val needShowBalance: Boolean = false,
    val balanceTitle: String = "",
    val balanceDescription: String = "",
    val balanceValue: String = "",
    val balanceErrorText: String = "",
    val needShowPhone: Boolean = false,
    val phoneTitle: String = "",
    val phoneNumber: String = "",
    val phoneNumberErrorText: String = "",
    val needShowTradingPassword: Boolean = false,
    val tradingPasswordTitle: String = "",
    val tradingPasswordHint: String = "",
    val tradingPasswordErrorText: String = "",
    val tradingPasswordConditionUiModel: PasswordConditionUiModel = PasswordConditionUiModel(),
    val needShowInvestorPassword: Boolean = false,
    val investorPasswordTitle: String = "",
    val investorPasswordHint: String = "",
    val investorPasswordErrorText: String = "",
    val investorPasswordConditionUiModel: PasswordConditionUiModel = PasswordConditionUiModel(),
    val needShowConfirmationInfo: Boolean = false,
    val confirmationText: Spanned = SpannedString(""),
) : State
