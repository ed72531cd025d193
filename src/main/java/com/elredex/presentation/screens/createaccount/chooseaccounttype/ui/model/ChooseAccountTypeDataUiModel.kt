/*
 * Holds the display data for one account-type card. It has the id and platform, the name and
 * description, flags that choose which badges and sections appear, and the leverage, commission
 * and optional minimum-deposit values. An optional set of label texts goes with those values.
 */
package com.elredex.presentation.screens.createaccount.chooseaccounttype.ui.model

data class ChooseAccountTypeDataUiModel(
    val accountTypeId: String,
    val platform: String,
    val accountTypeName: String,
    val accountDescription: String,
    val needShowAccountDescription: Boolean,
    val isRealAccount: Boolean,
    val isAccountPopular: Boolean,
    val isAccountSocialTrading: Boolean,
    val isAccountLimitedOffer: Boolean,
    val isWelcomeAccount: Boolean,
    val leverageValue: String,
    val commissionValue: String,
    val minDepositValue: String?,
    val labelsModel: LabelsModel?,
) {
    data class LabelsModel(
        val flagPopularLabel: String,
        val flagSpatialTradingLabel: String,
        val flagLimitedOfferLabel: String,
        val leverageLabel: String,
        val commissionsLabel: String,
        val minDepositLabel: String,
    )
}
