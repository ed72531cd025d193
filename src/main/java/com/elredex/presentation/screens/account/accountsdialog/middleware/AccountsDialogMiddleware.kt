/*
 * Handles side effects of the accounts dialog. On opening it checks the network, then either asks
 * to close with a message or fetches the accounts. Fetched accounts become row models with the
 * current one marked, and they are returned as one AccountsLoaded action with create-account
 * labels, both lists, the start page and any error text.
 */
package com.elredex.presentation.screens.account.accountsdialog.middleware

import account.AccountRepository
import android.content.Context
import app.ui.isConnected
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.account.getServerTypeBackgroundColor
import com.elredex.domain.model.account.getServerTypeTextColor
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountsdialog.mvi.AccountsDialogAction
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountDataUiModel
import com.elredex.presentation.screens.account.accountsdialog.ui.model.AccountsCreateUiModel
import fadhil.hakim.trading.R

/**
 * Loads the user's live and demo accounts; the page of the active account is opened first.
 */
class AccountsDialogMiddleware(
    private val appContext: Context,
    private val labelHelper: LabelHelper,
    private val accountRepository: AccountRepository
) : Middleware<AccountsDialogAction>() {

    /**
     * Other actions return null, so they cause no follow-up.
     */
    override suspend fun effect(action: AccountsDialogAction): AccountsDialogAction? = when (action) {
        is AccountsDialogAction.OnScreenOpened ->
            if (!isConnected(appContext)) {
                // Nothing is fetched when offline; the reducer turns this into close-with-info
                // news.
                AccountsDialogAction.CloseWithInfo(R.drawable.ic_no_connection, labelHelper.getLabel("mobile.error.no_internet"))
            } else {
                loadAccounts()
            }
        else -> null
    }

    private suspend fun loadAccounts(): AccountsDialogAction {
        // This is null when there is no current account. It is read once, so every row is compared
        // with the same id.
        val activeId = accountRepository.getCurrentAccount()?.id
        // Built before the fetch because both outcomes carry these labels.
        val labels = AccountsCreateUiModel(
            createNewAccountTitle = labelHelper.getLabel("mobile.accounts.create.title"),
            createNewAccountSubtitle = labelHelper.getLabel("mobile.accounts.create.description"),
            buttonCreateRealAccountLabel = labelHelper.getLabel("mobile.account.create_real"),
            buttonCreateDemoAccountLabel = labelHelper.getLabel("mobile.account.create_demo")
        )
        // On failure, both lists are empty, the real page is chosen and the generic error label is
        // sent.
        return when (val accounts = accountRepository.getAccounts()) {
            is Result.Success -> {
                val real = accounts.value.liveAccounts.orEmpty().map { it.toUiModel(activeId) }
                val demo = accounts.value.demoAccounts.orEmpty().map { it.toUiModel(activeId) }
                // Example: the current account is a demo one, so a demo row is selected and the
                // sheet opens on page 1. A live current account gives page 0.
                AccountsDialogAction.AccountsLoaded(
                    createAccountUiLabels = labels,
                    listOfRealAccounts = real,
                    listOfDemoAccounts = demo,
                    startPositionOfItem = if (demo.any { it.isSelectedAccount }) DEMO_PAGE else REAL_PAGE,
                    errorMessage = ""
                )
            }
            is Result.Failure -> AccountsDialogAction.AccountsLoaded(
                createAccountUiLabels = labels,
                listOfRealAccounts = emptyList(),
                listOfDemoAccounts = emptyList(),
                startPositionOfItem = REAL_PAGE,
                errorMessage = labelHelper.getLabel("mobile.error.default")
            )
        }
    }

    /**
     * Prefixes the number with a hash, hides an empty platform, shows equity when it is present
     * and balance otherwise, and marks the row whose id equals activeId.
     */
    private fun Account.toUiModel(activeId: String?) = AccountDataUiModel(
        id = id,
        accountNumber = "#$accountNumber",
        serverType = getCorrectServerType(),
        serverTypeBackgroundColor = getServerTypeBackgroundColor(),
        serverTypeTextColor = getServerTypeTextColor(),
        platform = platform,
        needShowPlatform = platform.isNotEmpty(),
        accountType = getCorrectAccountType(),
        balance = equity ?: balance,
        currency = currency,
        isSelectedAccount = id == activeId
    )

    /**
     * The reducer keeps its own constants with these values, and the two sets must agree.
     */
    private companion object {
        const val REAL_PAGE = 0
        const val DEMO_PAGE = 1
    }
}
