package com.elredex.presentation.screens.createaccount.main.ui.model

import android.os.Parcelable
import com.elredex.presentation.screens.createaccount.currency.ui.model.CurrencyUiModel
import com.elredex.presentation.screens.createaccount.fixedrate.ui.model.FixedRateUiModel
import com.elredex.presentation.screens.createaccount.leverage.ui.model.LeverageUiModel
import kotlinx.parcelize.Parcelize

/**
 * The account type picked on ChooseAccountType, with the choices its form offers.
 */
@Parcelize
data class CreateAccountMainArgument(
    val accountTypeId: String,
    val accountTypeName: String,
    val platform: String,
    val isRealAccount: Boolean,
    val isWelcomeAccount: Boolean,
    val currencies: List<CurrencyUiModel>,
    val leverages: List<LeverageUiModel>,
    val fixedRates: List<FixedRateUiModel>,
    val bonus: String?,
    val bonusSettingId: String?,
) : Parcelable
