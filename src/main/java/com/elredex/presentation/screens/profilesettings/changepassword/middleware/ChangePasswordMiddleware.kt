/*
 * Turns change-password screen actions into result actions: Continue clicks and new-password edits
 * are validated, and a valid Continue fetches the active cached account, builds a recovery model
 * and asks the repository to generate a recovery code. No connection, a thrown exception, a failed
 * account lookup and server errors each map to a failure action, with field errors keyed by
 * currentBackofficePassword and password. The isButtonContinueClicked flag is the state shared by
 * both validation paths, so call order matters: edits made before the first Continue get no error
 * text.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.middleware

import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import android.content.Context
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilesettings.changepassword.mvi.ChangePasswordAction
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import com.elredex.presentation.helper.LabelHelper
import app.ui.ConnectivityChecker
import password.GeneratePasswordRecoveryCodeUseCase
import app.network.response.ApiResponseMapper

class ChangePasswordMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getActiveAccountUseCase: GetActiveCachedAccountUseCase,
    private val generatePasswordRecoveryCodeUseCase: GeneratePasswordRecoveryCodeUseCase
) :
    Middleware<ChangePasswordAction>() {

    /**
     * Set true on the first Continue click and not reset in this class; from then on it makes
     * validation of every edit able to show error text.
     */
    var isButtonContinueClicked = false

    private suspend fun generatePasswordRecoveryCode(
        passwordRecoveryModel: PasswordRecoveryModel
    ): ChangePasswordAction {
        // Connectivity is checked first, so an offline request returns ErrorNetworkConnection
        // without reaching the repository.
        return if (ConnectivityChecker.isConnected(context)) {
            try {
                when (
                    val result =
                        generatePasswordRecoveryCodeUseCase.repository.generatePasswordRecoveryCode(passwordRecoveryModel)
                ) {
                    is Result.Success -> {
                        // A success body without hasError can still carry field errors; that case
                        // gives GenerateCodeSuccessWithError, keeping the expiry and model, and a
                        // missing key becomes an empty string.
                        if (!result.value.hasError && !result.errors.isNullOrEmpty()) {
                            ChangePasswordAction.GenerateCodeSuccessWithError(
                                secondsToExpire = result.value.secondsToExpire,
                                recoveryModel = passwordRecoveryModel,
                                currentPasswordError =
                                    result.errors["currentBackofficePassword"]
                                        ?: "",
                                newPasswordError =
                                    result.errors["password"] ?: "",
                                messageError = ApiResponseMapper.buildErrorMessage(
                                    sortedErrorFields = listOf(
                                        "currentBackofficePassword",
                                        "password"
                                    ),
                                    error = result.errors

                                )
                            )
                        } else if (!result.value.hasError) {
                            // Plain success carries only the expiry seconds and the request model
                            // onward.
                            ChangePasswordAction.GenerateCodeSuccess(
                                secondsToExpire = result.value.secondsToExpire,
                                recoveryModel = passwordRecoveryModel
                            )
                        } else {
                            // A body flagged hasError has no per-field errors; its own
                            // errorMessage is shown, or the default label when that is null.
                            ChangePasswordAction.GenerateCodeFailure(
                                currentPasswordError = "",
                                newPasswordError = "",
                                messageError = result.value.errorMessage
                                    ?: labelHelper.getLabel(
                                        "mobile.error.default"
                                    )
                            )
                        }
                    }
                    is Result.Failure -> {
                        // The failure's error map fills each field and, through buildErrorMessage
                        // with the two keys in that order, the combined message.
                        ChangePasswordAction.GenerateCodeFailure(
                            currentPasswordError = result.errors["currentBackofficePassword"]
                                ?: "",
                            newPasswordError = result.errors["password"] ?: "",
                            messageError = ApiResponseMapper.buildErrorMessage(
                                sortedErrorFields = listOf(
                                    "currentBackofficePassword",
                                    "password"
                                ),
                                error = result.errors
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // Any exception from the call becomes a generic failure with the default label and
                // empty field errors.
                ChangePasswordAction.GenerateCodeFailure(
                    currentPasswordError = "",
                    newPasswordError = "",
                    messageError = labelHelper.getLabel("mobile.error.default")
                )
            }
        } else {
            ChangePasswordAction.ErrorNetworkConnection
        }
    }

    private suspend fun getCode(
        changePasswordType: ChangePasswordType,
        currentBackofficePassword: String, newPassword: String,
        code: String
    ): ChangePasswordAction {
        // The account is fetched even for back-office changes, where its id goes unused; if the
        // fetch fails, no code request is made.
        return when (val result = getActiveAccountUseCase.execute()) {
            is Result.Success -> {
                // CHANGE_BACK_OFFICE_PASSWORD sends an empty account id with isMobileApp false;
                // every other type sends the cached account id with isMobileApp true.
                val passwordRecoveryModel = PasswordRecoveryModel(
                    accountId = if (changePasswordType == ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD) {
                        ""
                    } else {
                        result.value.id
                    },
                    currentBackofficePassword = currentBackofficePassword,
                    password = newPassword,
                    changePasswordType = changePasswordType,
                    secretCode = code,
                    isMobileApp = changePasswordType != ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD
                )
                generatePasswordRecoveryCode(passwordRecoveryModel)
            }
            is Result.Failure -> {
                ChangePasswordAction.GenerateCodeFailure(
                    currentPasswordError = "",
                    newPasswordError = "",
                    messageError = labelHelper.getLabel("mobile.error.default")
                )
            }
        }
    }

    /**
     * Handles only OnContinueClicked and OnNewPasswordChanged; any other action returns null.
     */
    override suspend fun effect(action: ChangePasswordAction): ChangePasswordAction? {
        if (action is ChangePasswordAction.OnContinueClicked) {
            isButtonContinueClicked = true

            val validationModel = ApiResponseMapper.validatePassword(
                password = action.newPassword,
                isButtonContinueClicked = isButtonContinueClicked
            )
            // The flag was just set, so this is a single space whenever validation reports an
            // error: a rejected password on Continue gives currentErrorMessage " " next to the
            // validation model.
            val errorMessage =
                if (isButtonContinueClicked && validationModel.hasError()) " " else ""
            // Only the new password decides this; the current password is not checked here and
            // goes to the server as typed, with an empty code.
            return if (validationModel.isValid()) {
                getCode(
                    changePasswordType = action.changePasswordType,
                    currentBackofficePassword = action.currentPassword,
                    newPassword = action.newPassword, code = ""
                )
            } else {
                ChangePasswordAction.GenerateCodeInvalid(
                    currentErrorMessage = errorMessage,
                    validationModel = validationModel
                )
            }
        } else if (action is ChangePasswordAction.OnNewPasswordChanged) {
            // Each edit is validated with the flag's current value, so before any Continue click
            // the flag is false and the error text below is always empty.
            val validationModel = ApiResponseMapper.validatePassword(
                password = action.newPassword,
                isButtonContinueClicked = isButtonContinueClicked
            )

            val errorMessage =
                if (isButtonContinueClicked && validationModel.hasError()) " " else ""
            return ChangePasswordAction.UpdatePassword(
                newPassword = action.newPassword,
                currentErrorMessage = errorMessage,
                validationModel = validationModel
            )
        }
        return null
    }
}
