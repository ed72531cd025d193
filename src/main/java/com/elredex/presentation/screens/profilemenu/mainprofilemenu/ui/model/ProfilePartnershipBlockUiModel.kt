/*
 * Holds the partnership block's labels and their values as ready-to-show strings, plus the flag
 * that tells a user with a partner from one without. Every field defaults to blank or false.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model

data class ProfilePartnershipBlockUiModel(
    val isUserHasPartner: Boolean = false,
    val partnershipHeaderLabel: String = "",
    val partnershipNotReferralDescriptionLabel: String = "",
    val partnershipBalanceLabel: String = "",
    val partnershipBalanceValue: String = "",
    val partnershipClientsLabel: String = "",
    val partnershipClientsValue: String = "",
    val partnershipTotalLabel: String = "",
    val partnershipTotalValue: String = "",
)
