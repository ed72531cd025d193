/*
 * Texts for the contact information block; the reducer puts a dash in place of a blank email or
 * phone.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui.model

data class ContactInformationBlockUiModel(
    val blockTitle: String = "",
    val editButtonLabel: String = "",
    val emailLabel: String = "",
    val emailValue: String = "",
    val phoneLabel: String = "",
    val phoneValue: String = "",
)
