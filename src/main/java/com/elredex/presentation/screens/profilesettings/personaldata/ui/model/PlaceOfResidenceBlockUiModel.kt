/*
 * Texts for the place of residence block; its empty defaults stay until the first successful load
 * replaces the whole block.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui.model

data class PlaceOfResidenceBlockUiModel(
    val blockTitle: String = "",
    val editButtonLabel: String = "",
    val countryLabel: String = "",
    val countryValue: String = "",
    val cityLabel: String = "",
    val cityValue: String = "",
    val addressLabel: String = "",
    val addressValue: String = "",
)
