/*
 * Collects PIN digits one click at a time, checks the PIN when the fourth digit arrives, and turns
 * the outcome into a CheckPinAction. Digit and remove clicks edit the mutable currentPin. The
 * forgot-PIN click clears user data, and every other action yields null. checkPin reads
 * currentPin, so it must run only after the fourth digit has been appended. Every failure path
 * empties currentPin so the next entry starts fresh.
 */
package com.elredex.presentation.screens.checkpin.middleware

import apierrors.toErrorMessages
import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.checkpin.mvi.CheckPinAction
import data.exception.OfflineHashInactiveException
import com.elredex.presentation.helper.LabelHelper
import security.CheckPinUseCase
import userdata.ClearUserDataUseCase

class CheckPinMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val checkPinUseCase: CheckPinUseCase,
    private val clearUserDataUseCase: ClearUserDataUseCase
) : Middleware<CheckPinAction>() {

    /**
     * Shared by effect and checkPin, and left as entered after a successful check.
     */
    var currentPin: String = ""

    override suspend fun effect(action: CheckPinAction): CheckPinAction? = when (action) {
        is CheckPinAction.OnPinClicked -> {
            // Uses the length the PIN will have after this digit. With "123" entered the sum is 4,
            // so the digit is appended and the check runs. At four or more digits the click is
            // ignored.
            when (currentPin.length + 1) {
                in (0..3) -> {
                    currentPin += action.value.toString()
                    null
                }
                // The PIN is checked once its fourth digit is entered.
                4 -> {
                    currentPin += action.value.toString()

                    when {
                        !ConnectivityChecker.isConnected(context) -> {
                            currentPin = ""
                            CheckPinAction.ErrorNetworkConnection
                        }
                        else -> checkPin()
                    }
                }
                else -> null
            }
        }
        is CheckPinAction.OnRemoveButtonClicked -> {
            if (currentPin.isNotBlank()) {
                currentPin = currentPin.substring(0, currentPin.length - 1)
            }
            null
        }
        is CheckPinAction.OnForgotPinClicked -> {
            clearUserDataUseCase.execute()
            null
        }
        else -> null
    }

    private suspend fun checkPin(): CheckPinAction = try {
        // A Success can still carry an errors list, and a non-empty one is reported along with the
        // success.
        when (val result = checkPinUseCase.repository.checkPin(currentPin)) {
            is Result.Success -> {
                if (!result.errors.isNullOrEmpty()) {
                    CheckPinAction.CheckPinSuccessWithError(errors = result.errors.toErrorMessages())
                } else {
                    CheckPinAction.CheckPinSuccess
                }
            }
            is Result.Failure -> {
                currentPin = ""
                if (result.exception is OfflineHashInactiveException) {
                    clearUserDataUseCase.execute()
                    CheckPinAction.CheckPinFailedWithLogout(errors = result.errors.toErrorMessages())
                } else {
                    CheckPinAction.CheckPinFailed(errors = result.errors.toErrorMessages())
                }
            }
        }
    } catch (e: Exception) {
        currentPin = ""
        CheckPinAction.CheckPinFailed(errors = labelHelper.getLabel("mobile.error.default"))
    }

}
