/*
 * Everything the TIN screen draws: texts loaded by label key, the field's error (empty when there
 * is none) and the loader flag.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.mvi

import com.elredex.presentation.base.mvi.State

data class ChangeTinPageState(
    val toolbarTitle: String = "",
    val tinTitleLabel: String = "",
    val tinHintLabel: String = "",
    val tinErrorText: String = "",
    val saveButtonLabel: String = "",
    val isLoading: Boolean = false,
) : State
