/*
 * Turns each account-screen action into a new AccountState and at most one AccountNews. Loaded
 * accounts fill the card and the button flags, and position updates refresh the tab counters. The
 * remaining actions pass straight through as one-shot news for AccountFragment. The button and
 * section labels are loaded on OnScreenOpened. The account number ties the counters to an account:
 * when the number changes, the counters are blanked and ClearPositions is emitted.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import com.elredex.domain.model.account.accountHasInternalTransfer
import com.elredex.domain.model.account.getCorrectAccountType
import com.elredex.domain.model.account.getCorrectServerType
import com.elredex.domain.model.account.getServerTypeBackgroundColor
import com.elredex.domain.model.account.getServerTypeTextColor
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import java.util.Locale

class AccountReducer(
    private val labelHelper: LabelHelper
) : Reducer<AccountState, AccountAction, AccountNews> {

    /**
     * Any action without a branch returns the old state and no news. In PositionsUpdated, a null
     * count or balance keeps the previous value: openCount 3 with pendingCount null gives "3" and
     * keeps the old pending text. Its news is always emitted, so the fragment can redraw the pages
     * and stop the refresh spinner. A closed-order socket event becomes an info message with
     * {symbol} replaced by the position's symbol, or removed when the symbol is null.
     */
    override suspend fun reduce(oldState: AccountState, action: AccountAction): Pair<AccountState, AccountNews?> =
        when (action) {
            is AccountAction.OnScreenOpened -> oldState.copy(labels = labels()) to null
            is AccountAction.AccountLoaded -> {
                val account = action.account
                // With no active account, the no-account view is shown. accountNumber becomes
                // empty, so whichever account loads next counts as a change and clears the
                // positions.
                if (account == null) {
                    oldState.copy(isLoading = false, hasAccount = false, accountNumber = "") to null
                } else {
                    // The stored number carries a '#' prefix, and the comparison below is made on
                    // that form; account 1234 is kept as "#1234".
                    val number = "#${account.accountNumber}"
                    // The counts of another account go with it.
                    val counted = if (oldState.accountNumber == number) oldState
                    else oldState.copy(openPositionsCount = "", pendingPositionsCount = "", closedPositionsCount = "")
                    // Wallets hide Trade and Settings. Pro accounts show Deposit and Withdraw
                    // instead of Change balance. Transfer needs internal or external transfer, and
                    // More needs internal transfer. ClearPositions is emitted only when the number
                    // differs from the previous one. A reload of #1234 keeps the lists and
                    // counters, while a switch to #5678 blanks the counters and clears the lists.
                    // The first load after the empty initial number always clears.
                    counted.copy(
                        isLoading = false,
                        hasAccount = true,
                        accountNumber = number,
                        accountServerType = account.getCorrectServerType(),
                        serverTypeBackgroundColor = account.getServerTypeBackgroundColor(),
                        serverTypeTextColor = account.getServerTypeTextColor(),
                        accountPlatform = account.platform.uppercase(Locale.ROOT),
                        accountType = account.getCorrectAccountType(),
                        accountBalance = action.balance,
                        needShowTrade = !account.isWallet,
                        needShowTransfer = account.accountHasInternalTransfer() || account.externalTransferable,
                        needShowDeposit = account.isPro,
                        needShowWithdraw = account.isPro,
                        needShowChangeBalance = !account.isPro,
                        needShowMore = account.accountHasInternalTransfer(),
                        needShowAccountSettings = !account.isWallet
                    ) to if (oldState.accountNumber != number) AccountNews.ClearPositions else null
                }
            }
            is AccountAction.PositionsUpdated -> oldState.copy(
                openPositionsCount = action.openCount?.toString() ?: oldState.openPositionsCount,
                pendingPositionsCount = action.pendingCount?.toString() ?: oldState.pendingPositionsCount,
                closedPositionsCount = action.closedCount?.toString() ?: oldState.closedPositionsCount,
                accountBalance = action.balance ?: oldState.accountBalance
            ) to AccountNews.UpdatePositions(action.pages, action.isRefresh)
            is AccountAction.OnPositionsTypeClicked ->
                oldState.copy(currentPositionsType = action.type) to AccountNews.ShowCachedPositions(action.type)
            is AccountAction.PositionClosingStateChanged ->
                oldState to AccountNews.ChangePositionClosingState(action.positionId, action.isClosingNow)
            is AccountAction.ShowPositionDialog -> oldState to AccountNews.ShowPositionDialog(action.dialog)
            is AccountAction.ShowError -> oldState to AccountNews.ShowError(action.message)
            is AccountAction.ShowInfo -> oldState to AccountNews.ShowInfo(action.message)
            is AccountAction.ReceiveCloseOrderFromSocketObserver -> oldState to AccountNews.ShowInfo(
                labelHelper.getLabel("mobile.account.position_closed").replace("{symbol}", action.position.symbol.orEmpty())
            )
            is AccountAction.HideSwipeRefresh -> oldState to AccountNews.HideSwipeRefreshLoader
            is AccountAction.PromotionBannerLoaded -> oldState.copy(promotionBanner = action.banner) to null
            else -> oldState to null
        }

    /**
     * Builds every label AccountFragment shows, including those read later for the non-market-time
     * dialog and the stale-data snackbar.
     */
    private fun labels() = AccountLabels(
        tradeLabel = labelHelper.getLabel("mobile.account.button.trade"),
        transferLabel = labelHelper.getLabel("mobile.account.button.transfer"),
        depositLabel = labelHelper.getLabel("mobile.account.button.deposit"),
        withdrawLabel = labelHelper.getLabel("mobile.account.button.withdraw"),
        changeBalanceLabel = labelHelper.getLabel("mobile.account.button.change_balance"),
        moreLabel = labelHelper.getLabel("mobile.account.button.more"),
        accountSettingsLabel = labelHelper.getLabel("mobile.account.button.settings"),
        noAccountTitle = labelHelper.getLabel("mobile.account.no_account.title"),
        noAccountDescription = labelHelper.getLabel("mobile.account.no_account.description"),
        createRealAccountLabel = labelHelper.getLabel("mobile.account.create_real"),
        createDemoAccountLabel = labelHelper.getLabel("mobile.account.create_demo"),
        openPositionsLabel = labelHelper.getLabel("mobile.account.positions.open"),
        pendingPositionsLabel = labelHelper.getLabel("mobile.account.positions.pending"),
        closedPositionsLabel = labelHelper.getLabel("mobile.account.positions.closed"),
        nonMarketTimeTitle = labelHelper.getLabel("mobile.non_market_time.title"),
        nonMarketTimeDescription = labelHelper.getLabel("mobile.non_market_time.description"),
        nonMarketTimeButton = labelHelper.getLabel("mobile.non_market_time.ok"),
        nonActualDataMessage = labelHelper.getLabel("mobile.account.positions.changed")
    )
}
