/*
 * Folds the change-password screen's actions into state and news. Opening builds a whole new state
 * with labels chosen by password type. Typing, continue and the middleware's results then adjust
 * error texts, the loading flag and the password-condition list. A generated code becomes
 * navigation to the confirmation screen carrying the recovery data, while back and network errors
 * emit news.
 */
package com.elredex.presentation.screens.profilesettings.changepassword.mvi

import app.network.response.PasswordValidationModel
import com.elredex.domain.model.password.PasswordRecoveryModel
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.confirmationcode.ui.model.ConfirmCodeArguments
import com.elredex.presentation.screens.profilesettings.changepassword.ui.ChangePasswordFragmentDirections
import com.elredex.presentation.screens.profilesettings.changepassword.ui.model.ChangePasswordType
import fadhil.hakim.trading.R
import model.PasswordConditionUiModel

class ChangePasswordReducer(
    private val labelHelper: LabelHelper
) : Reducer<ChangePasswordState, ChangePasswordAction, ChangePasswordNews> {

    /**
     * Typing in the current field clears only its error, and typing in the new field changes
     * nothing here; the new password's error and conditions arrive through UpdatePassword.
     * Continue sets isLoading, and every result or network action clears it. GenerateCodeSuccess
     * keeps both field error texts as they were, while the WithError and Failure results overwrite
     * both.
     */
    override suspend fun reduce(
        oldState: ChangePasswordState,
        action: ChangePasswordAction
    ): Pair<ChangePasswordState, ChangePasswordNews?> = when (action) {
        is ChangePasswordAction.OnScreenOpened -> {
            // The when over the enum is exhaustive, so a new ChangePasswordType will not compile
            // until it gets a key here. For example, CHANGE_TRADING_PASSWORD reads
            // "mobile.change_password.trading.title" and
            // "mobile.change_password.trading.description".
            val key = when (action.changePasswordType) {
                ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD -> "back_office"
                ChangePasswordType.CHANGE_TRADING_PASSWORD -> "trading"
                ChangePasswordType.CHANGE_INVESTOR_PASSWORD -> "investor"
            }
            // This is a fresh state rather than a copy, so errors, conditions and isLoading return
            // to their defaults each time the screen opens.
            ChangePasswordState(
                toolbarTitle = labelHelper.getLabel("mobile.change_password.$key.title"),
                currentPasswordTitle = labelHelper.getLabel("mobile.change_password.current_password"),
                currentPasswordHint = labelHelper.getLabel("mobile.change_password.current_password_hint"),
                // Only the back-office password asks for the current one; MT passwords are reset
                // with the code alone.
                isCurrentPasswordVisible = action.changePasswordType == ChangePasswordType.CHANGE_BACK_OFFICE_PASSWORD,
                newPasswordTitle = labelHelper.getLabel("mobile.change_password.new_password"),
                newPasswordHint = labelHelper.getLabel("mobile.change_password.new_password_hint"),
                newPasswordDescriptionText = labelHelper.getLabel("mobile.change_password.new_password_description"),
                descriptionText = labelHelper.getLabel("mobile.change_password.$key.description"),
                buttonContinueLabel = labelHelper.getLabel("mobile.change_password.continue")
            ) to null
        }
        is ChangePasswordAction.OnBackPressed -> oldState to ChangePasswordNews.ComeBack
        is ChangePasswordAction.OnCurrentPasswordChanged -> oldState.copy(currentPasswordErrorText = "") to null
        is ChangePasswordAction.UpdatePassword -> oldState.copy(
            newPasswordErrorText = action.currentErrorMessage,
            newPasswordConditionUiModel = conditions(action.validationModel)
        ) to null
        is ChangePasswordAction.OnContinueClicked -> oldState.copy(isLoading = true) to null
        is ChangePasswordAction.GenerateCodeInvalid -> oldState.copy(
            isLoading = false,
            newPasswordErrorText = action.currentErrorMessage,
            newPasswordConditionUiModel = conditions(action.validationModel)
        ) to null
        is ChangePasswordAction.GenerateCodeSuccess -> oldState.copy(isLoading = false) to
            ChangePasswordNews.OpenNextScreenAndHidePasswords(toConfirmCode(action.recoveryModel, action.secondsToExpire))
        is ChangePasswordAction.GenerateCodeSuccessWithError -> oldState.copy(
            isLoading = false,
            currentPasswordErrorText = action.currentPasswordError,
            newPasswordErrorText = action.newPasswordError
        ) to ChangePasswordNews.OpenNextScreenAndError(
            action.messageError,
            toConfirmCode(action.recoveryModel, action.secondsToExpire)
        )
        is ChangePasswordAction.GenerateCodeFailure -> oldState.copy(
            isLoading = false,
            currentPasswordErrorText = action.currentPasswordError,
            newPasswordErrorText = action.newPasswordError
        ) to ChangePasswordNews.ShowError(action.messageError)
        is ChangePasswordAction.ErrorNetworkConnection -> oldState.copy(isLoading = false) to
            ChangePasswordNews.ShowInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
        is ChangePasswordAction.OnNewPasswordChanged -> oldState to null
    }

    /**
     * Copies the recovery model's fields and the code lifetime into ConfirmCodeArguments and wraps
     * them in the direction to the confirmation screen. Both success results use it.
     */
    private fun toConfirmCode(model: PasswordRecoveryModel, secondsToExpire: Int) =
        ChangePasswordFragmentDirections.changePasswordToConfirmationCode(
            ConfirmCodeArguments(
                accountId = model.accountId,
                currentBackofficePassword = model.currentBackofficePassword,
                password = model.password,
                changePasswordType = model.changePasswordType,
                isMobileApp = model.isMobileApp,
                secondsToExpire = secondsToExpire
            )
        )

    /**
     * Maps the five validation flags to labelled items in a fixed order: length, lowercase,
     * uppercase, digit and latin. It always marks the list visible.
     */
    private fun conditions(validation: PasswordValidationModel): PasswordConditionUiModel {
        fun item(key: String, isMet: Boolean): PasswordConditionUiModel.PasswordConditionItem {
            // An unmet rule shows grey_500 while the user types and red_400 once
            // isButtonContinueClicked is set. A met rule is green_400 in both cases.
            val color = when {
                isMet -> R.color.green_400
                validation.isButtonContinueClicked -> R.color.red_400
                else -> R.color.grey_500
            }
            // The same colour goes into both colour slots of the item.
            return PasswordConditionUiModel.PasswordConditionItem(labelHelper.getLabel(key), color, color)
        }
        return PasswordConditionUiModel(
            visible = true,
            first = item("mobile.password_conditions.length", validation.first),
            second = item("mobile.password_conditions.lowercase", validation.second),
            third = item("mobile.password_conditions.uppercase", validation.third),
            fourth = item("mobile.password_conditions.digit", validation.fourth),
            fifth = item("mobile.password_conditions.latin", validation.fifth)
        )
    }
}
