/*
 * Holds the form's working values on top of the parsed argument. It derives the current currency,
 * leverage and fixed rate from the argument's lists: the first item flagged as selected, else the
 * first item, else null when the list is empty. These getters are computed on each read, so a
 * picked value changes only when the selection flags inside argument change.
 */
package com.elredex.presentation.screens.createaccount.main.mvi

import app.network.response.PasswordValidationModel
import com.elredex.presentation.screens.createaccount.main.ui.model.CreateAccountMainArgument

/**
 * What the form holds: the account type, the picked values and the field errors.
 */
data class CreateAccountMainFormModel(
    val argument: CreateAccountMainArgument,
    val balance: Double = 0.0,
    val phone: String = "",
    val tradingPasswordValidation: PasswordValidationModel? = null,
    val investorPasswordValidation: PasswordValidationModel? = null,
    val balanceError: String = "",
    val phoneError: String = "",
    val tradingPasswordError: String = "",
    val investorPasswordError: String = "",
) {
    val currency get() = argument.currencies.firstOrNull { it.isCurrencySelected } ?: argument.currencies.firstOrNull()
    val leverage get() = argument.leverages.firstOrNull { it.isLeverageSelected } ?: argument.leverages.firstOrNull()
    val fixedRate get() = argument.fixedRates.firstOrNull { it.isFixedRateSelected } ?: argument.fixedRates.firstOrNull()
    val isReal: Boolean get() = argument.isRealAccount
}
