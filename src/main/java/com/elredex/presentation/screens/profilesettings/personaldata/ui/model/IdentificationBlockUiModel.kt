/*
 * Texts for the identification block; tinValue is also read back when the TIN editor is opened.
 */
package com.elredex.presentation.screens.profilesettings.personaldata.ui.model

data class IdentificationBlockUiModel(
    val blockTitle: String = "",
    val editButtonLabel: String = "",
    val tinLabel: String = "",
    val tinValue: String = "",
)
