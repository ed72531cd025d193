/*
 * Keeps the figures of the account info dialog. The opening action builds the state from labels
 * and the given Account, later account data replaces it, and socket events patch single values in
 * place. Money is formatted in US style with two decimals and the account currency. That currency
 * is stored once and reused for socket updates. Button clicks leave the state unchanged and ask
 * the dialog to close with the matching AccountInfoType. Socket errors become ShowError text.
 */
package com.elredex.presentation.screens.account.accountmain.ui.infodialog.mvi

import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.accountHasInternalTransfer
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.account.getServerTypeBackgroundColor
import com.elredex.domain.model.account.getServerTypeTextColor
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountInfoType
import java.util.Locale

/**
 * The figures start from the loaded account and then follow the trading stream live.
 */
class AccountInfoDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountInfoDialogState, AccountInfoDialogAction, AccountInfoDialogNews> {

    /**
     * Every branch returns either the old state or a copy of it. Socket updates read
     * oldState.currency, so before any account is applied their amounts carry no currency suffix.
     * A localized socket error uses its name as the label key. Any other error shows its message,
     * or the default error label when the message is empty.
     */
    override suspend fun reduce(
        oldState: AccountInfoDialogState,
        action: AccountInfoDialogAction
    ): Pair<AccountInfoDialogState, AccountInfoDialogNews?> = when (action) {
        is AccountInfoDialogAction.OnScreenOpened -> withAccount(titles(), action.account) to null
        is AccountInfoDialogAction.OnAccountInfoUpdated ->
            (action.accountData.account?.let { withAccount(oldState, it) } ?: oldState) to null
        is AccountInfoDialogAction.UpdateAccountFromSocketObserver -> {
            // A socket order without account data changes nothing. Otherwise each figure is
            // replaced, and margin level is formatted from the socket value as given. A leverage
            // of 0 or less keeps the previous text, while 100 becomes "1:100".
            val account = action.data.account
            if (account == null) oldState to null
            else oldState.copy(
                balanceValue = money(account.balance, oldState.currency),
                equityValue = money(account.equity, oldState.currency),
                profitValue = money(account.profit, oldState.currency),
                marginValue = money(account.margin, oldState.currency),
                freeMarginValue = money(account.freeMargin, oldState.currency),
                marginLevelValue = String.format(Locale.US, "%.2f%%", account.marginLevel),
                leverageValue = if (account.leverage > 0) "1:${account.leverage}" else oldState.leverageValue
            ) to null
        }
        is AccountInfoDialogAction.UpdateUserFromSocketObserver ->
            (action.data.balance?.let { oldState.copy(balanceValue = money(it, oldState.currency)) } ?: oldState) to null
        is AccountInfoDialogAction.ReceiveErrorFromSocketObserver -> oldState to AccountInfoDialogNews.ShowError(
            when (val error = action.error) {
                is SocketErrorType.ErrorWithLocalization -> labelHelper.getLabel(error.name)
                else -> error.message.ifEmpty { labelHelper.getLabel("mobile.error.default") }
            }
        )
        is AccountInfoDialogAction.OnDepositClicked -> oldState to AccountInfoDialogNews.HideDialogWithResult(AccountInfoType.DEPOSIT)
        is AccountInfoDialogAction.OnWithdrawClicked -> oldState to AccountInfoDialogNews.HideDialogWithResult(AccountInfoType.WITHDRAW)
        is AccountInfoDialogAction.OnTradeClicked -> oldState to AccountInfoDialogNews.HideDialogWithResult(AccountInfoType.TRADE)
        is AccountInfoDialogAction.OnTransferClicked -> oldState to AccountInfoDialogNews.HideDialogWithResult(AccountInfoType.TRANSFER)
        is AccountInfoDialogAction.OnChangeBalanceClicked ->
            oldState to AccountInfoDialogNews.HideDialogWithResult(AccountInfoType.CHANGE_BALANCE)
    }

    /**
     * A fresh state that holds only the titles. OnScreenOpened starts from it, discarding whatever
     * the previous state held.
     */
    private fun titles() = AccountInfoDialogState(
        balanceTitle = labelHelper.getLabel("mobile.account.info.balance"),
        equityTitle = labelHelper.getLabel("mobile.account.info.equity"),
        profitTitle = labelHelper.getLabel("mobile.account.info.profit"),
        marginTitle = labelHelper.getLabel("mobile.account.info.margin"),
        freeMarginTitle = labelHelper.getLabel("mobile.account.info.free_margin"),
        marginLevelTitle = labelHelper.getLabel("mobile.account.info.margin_level"),
        leverageTitle = labelHelper.getLabel("mobile.account.info.leverage"),
        depositTitle = labelHelper.getLabel("mobile.account.button.deposit"),
        withdrawTitle = labelHelper.getLabel("mobile.account.button.withdraw"),
        tradeTitle = labelHelper.getLabel("mobile.account.button.trade"),
        transferTitle = labelHelper.getLabel("mobile.account.button.transfer"),
        changeBalanceTitle = labelHelper.getLabel("mobile.account.button.change_balance")
    )

    /**
     * Derives the figures from an Account whose values may be null. Equity falls back to balance
     * and then to 0, so with balance 1000 and equity null, profit is 1000 - 1000 = 0.00. Free
     * margin is equity minus margin. Margin level is equity / margin * 100, so 1500 / 500 * 100
     * gives "300.00%", and it is "-" when margin is 0 or less. Leverage reads "1:200" for 200 and
     * is empty when unknown.
     */
    private fun withAccount(state: AccountInfoDialogState, account: Account): AccountInfoDialogState {
        val currency = account.currency.orEmpty()
        val equity = account.equity ?: account.balance ?: 0.0
        val margin = account.margin ?: 0.0
        return state.copy(
            accountNumber = "#${account.accountNumber}",
            accountServerType = account.getCorrectServerType(),
            serverTypeBackgroundColor = account.getServerTypeBackgroundColor(),
            serverTypeTextColor = account.getServerTypeTextColor(),
            accountPlatform = account.platform.uppercase(Locale.ROOT),
            accountType = account.getCorrectAccountType(),
            currency = currency,
            balanceValue = money(account.balance ?: 0.0, currency),
            equityValue = money(equity, currency),
            profitValue = money(equity - (account.balance ?: 0.0), currency),
            marginValue = money(margin, currency),
            freeMarginValue = money(equity - margin, currency),
            marginLevelValue = if (margin > 0) String.format(Locale.US, "%.2f%%", equity / margin * 100) else "-",
            leverageValue = account.currentLeverage?.let { "1:$it" }.orEmpty(),
            needShowDeposit = account.isPro,
            needShowWithdraw = account.isPro,
            needShowTrade = !account.isWallet,
            needShowTransfer = account.accountHasInternalTransfer() || account.externalTransferable,
            needShowChangeBalance = !account.isPro
        )
    }

    /**
     * Groups thousands and keeps two decimals in Locale.US, so 1234.5 with "USD" gives "1,234.50
     * USD". An empty currency adds no suffix.
     */
    private fun money(value: Double, currency: String): String =
        String.format(Locale.US, "%,.2f", value) + if (currency.isNotEmpty()) " $currency" else ""
}
