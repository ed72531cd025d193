/*
 * Holds everything the change-password screen renders: titles, hints and error texts for the two
 * fields, descriptions, the condition list, the button label and the loading flag. By default the
 * current-password field is hidden and all text is blank.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.mvi

import com.elredex.presentation.base.mvi.State
import model.PasswordConditionUiModel

data class ChangePasswordState(
    val isLoading: Boolean = false,
    val toolbarTitle: String = "",
    val currentPasswordTitle: String = "",
    val currentPasswordHint: String = "",
    val currentPasswordErrorText: String = "",
    val isCurrentPasswordVisible: Boolean = false,
    val newPasswordTitle: String = "",
    val newPasswordHint: String = "",
    val newPasswordErrorText: String = "",
    val newPasswordDescriptionText: String = "",
    val newPasswordConditionUiModel: PasswordConditionUiModel = PasswordConditionUiModel(),
    val descriptionText: String = "",
    val buttonContinueLabel: String = ""
) : State
