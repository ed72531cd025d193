/*
 * Lists the change-password screen's actions: four from the user and the results of the
 * middleware's code generation. The results carry one of three things: validation data for the
 * condition list, a recovery model with the code lifetime for the next screen, or field error
 * texts with a general message.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.mvi

import app.network.response.PasswordValidationModel
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType

sealed class ChangePasswordAction : Action {
    /**
     * The type picks the reducer's labels and whether the current-password field is shown.
     */
    data class OnScreenOpened(val changePasswordType: ChangePasswordType) : ChangePasswordAction()
    object OnBackPressed : ChangePasswordAction()
    data class OnCurrentPasswordChanged(val currentPassword: String) : ChangePasswordAction()
    data class OnNewPasswordChanged(val newPassword: String) : ChangePasswordAction()
    /**
     * Carries the type and both entered passwords together with the click.
     */
    data class OnContinueClicked(
        val changePasswordType: ChangePasswordType,
        val currentPassword: String,
        val newPassword: String
    ) : ChangePasswordAction()

    // Results of the middleware
    data class UpdatePassword(
        val newPassword: String,
        val currentErrorMessage: String,
        val validationModel: PasswordValidationModel
    ) : ChangePasswordAction()
    /**
     * No code was generated; the reducer puts the error under the new password and recolours the
     * conditions.
     */
    data class GenerateCodeInvalid(
        val currentErrorMessage: String,
        val validationModel: PasswordValidationModel
    ) : ChangePasswordAction()
    /**
     * secondsToExpire is copied into the confirmation screen's arguments.
     */
    data class GenerateCodeSuccess(
        val secondsToExpire: Int,
        val recoveryModel: PasswordRecoveryModel
    ) : ChangePasswordAction()
    /**
     * A code was still generated, so the reducer moves to the next screen while also setting both
     * field errors and showing the message.
     */
    data class GenerateCodeSuccessWithError(
        val secondsToExpire: Int,
        val recoveryModel: PasswordRecoveryModel,
        val currentPasswordError: String,
        val newPasswordError: String,
        val messageError: String
    ) : ChangePasswordAction()
    /**
     * No code was generated, so the screen stays and shows both field errors and the message.
     */
    data class GenerateCodeFailure(
        val currentPasswordError: String,
        val newPasswordError: String,
        val messageError: String
    ) : ChangePasswordAction()
    object ErrorNetworkConnection : ChangePasswordAction()
}
