/*
 * Handles two actions. OnScreenOpened saves the account ID and loads its leverages.
 * OnLeverageSelected changes the leverage for that saved ID, so OnScreenOpened must come first.
 * Each path checks connectivity before calling a use case and turns the result into a result
 * action. Every other action returns null.
 */
package com.elredex.presentation.screens.account.accountleverage.middleware

import account.ChangeAccountLeverageUseCase
import account.GetAccountLeverageUseCase
import android.content.Context
import app.network.response.ApiResponseMapper
import app.ui.ConnectivityChecker
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountleverage.mvi.AccountLeverageAction
import com.elredex.presentation.screens.account.accountleverage.ui.model.AccountLeverageUiModel
import fadhil.hakim.trading.R

/**
 * Lists the leverages the account may take, with its current one ticked, and changes it.
 */
class AccountLeverageMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getAccountLeverageUseCase: GetAccountLeverageUseCase,
    private val changeAccountLeverageUseCase: ChangeAccountLeverageUseCase
) : Middleware<AccountLeverageAction>() {

    /**
     * This stays empty until OnScreenOpened, so a selection before then sends an empty ID.
     */
    private var accountId = ""

    /**
     * A failed change shows the backend's error for the "leverage" field. If that message is
     * empty, it falls back to the default error label, which a failed load always uses.
     */
    override suspend fun effect(action: AccountLeverageAction): AccountLeverageAction? = when (action) {
        is AccountLeverageAction.OnScreenOpened -> {
            accountId = action.accountId
            // A missing connection returns before any use case runs; the flag tells the screen
            // whether the failure came from loading.
            if (!ConnectivityChecker.isConnected(context)) noConnection(isFirstLoad = true)
            else when (val account = getAccountLeverageUseCase(accountId)) {
                is Result.Success -> AccountLeverageAction.LeveragesLoaded(account.value.toLeverages())
                is Result.Failure -> AccountLeverageAction.LoadFailed(labelHelper.getLabel("mobile.error.default"))
            }
        }
        is AccountLeverageAction.OnLeverageSelected ->
            if (!ConnectivityChecker.isConnected(context)) noConnection(isFirstLoad = false)
            else when (val account = changeAccountLeverageUseCase(accountId, action.model.leverageId)) {
                is Result.Success -> AccountLeverageAction.LeverageChanged(account.value.toLeverages())
                is Result.Failure -> AccountLeverageAction.ChangeFailed(
                    ApiResponseMapper.buildErrorMessage(listOf("leverage"), account.errors)
                        .ifEmpty { labelHelper.getLabel("mobile.error.default") }
                )
            }
        else -> null
    }

    private fun noConnection(isFirstLoad: Boolean) = AccountLeverageAction.NoConnection(
        R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"), isFirstLoad
    )

    private fun Account.toLeverages(): List<AccountLeverageUiModel> =
        leveragesWithThreshold.map { it.leverage }.distinct().map {
            // Only the row equal to currentLeverage is ticked; if none matches, no row is ticked.
            AccountLeverageUiModel(leverageId = it, leverageValue = "1:$it", isLeverageSelected = it == currentLeverage)
        }
}
