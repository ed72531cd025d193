/*
 * Texts for the personal data block, which has no edit button; the birth date value comes
 * formatted for the app locale, or as the raw server string if it could not be parsed.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui.model

data class PersonalDataBlockUiModel(
    val blockTitle: String = "",
    val firstNameLabel: String = "",
    val firstNameValue: String = "",
    val lastNameLabel: String = "",
    val lastNameValue: String = "",
    val dateOfBirthLabel: String = "",
    val dateOfBirthValue: String = "",
    val citizenshipLabel: String = "",
    val citizenshipValue: String = "",
)
