/*
 * Holds the tab's per-account position state and answers each screen, observer or stream action
 * with at most one follow-up action. The current account controls it: switching to another id
 * wipes the open, pending, closing and history state, and no history loads without an account.
 * Stream order updates replace the open and pending lists wholesale, while history pages are
 * appended through a cursor under closedMutex. Pages are rebuilt from these fields on demand, so
 * the sort flag, the closing set and the account currency shape every row that is emitted.
 */
package com.elredex.presentation.screens.account.accountmain.middleware

import account.AccountRepository
import account.GetActiveAccountUseCase
import com.elredex.domain.model.account.Account
import com.elredex.domain.model.account.ClosedPositionModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.domain.model.socket.SocketInfoType
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import com.elredex.presentation.screens.account.accountmain.mvi.AccountPositionDialog
import com.elredex.presentation.screens.account.accountmain.mvi.AccountPositionsPage
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountDealsStubButtonType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsItemUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListType
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsListUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.AccountPositionsStubUiModel
import com.elredex.presentation.screens.account.accountmain.ui.model.DisplayableAccountPositions
import com.elredex.presentation.screens.account.positionPriceText
import fadhil.hakim.trading.R
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the account of the tab with its open positions and pending orders (from the trading
 * stream) and its closed positions (from the history, a page at a time), and turns them into rows.
 */
@Suppress("TooManyFunctions")
class AccountMiddleware(
    private val labelHelper: LabelHelper,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
    private val accountRepository: AccountRepository
) : Middleware<AccountAction>() {

    /**
     * Set only by onAccountChanged. While it is null, every history load returns null and money
     * texts carry no currency suffix.
     */
    private var currentAccount: Account? = null
    /**
     * Replaced, not merged, by each stream update, and cleared when the account id changes.
     */
    private var orders: List<SocketOrderPosition> = emptyList()
    private var pendings: List<SocketOrderPosition> = emptyList()
    private var closedPositions: List<ClosedPositionModel> = emptyList()
    /**
     * Cursor for the next history page. Null asks for the first page, and each successful load
     * stores that page's end cursor here.
     */
    private var closedCursor: String? = null
    /**
     * Starts true so that the first scroll to the end can load. Only a successful page sets it
     * from the server, and resetClosed sets it back to true.
     */
    private var hasNextClosedPage = true
    /**
     * Lets AccountLoaded fetch the first page only once per account. A successful load sets it and
     * resetClosed clears it.
     */
    private var isClosedLoaded = false
    /**
     * Read only to decide whether reaching the end of the list asks for another history page.
     */
    private var currentType = AccountPositionsListType.LIST_OF_OPEN
    /**
     * Flipped by the sort button, and read by sorted and closedPage each time a page is built.
     */
    private var isNewestFirst = true
    /**
     * Ids of positions whose close the user confirmed. Their rows show as closing until a stream
     * update no longer lists them or the account changes.
     */
    private val closingPositions = mutableSetOf<Long>()
    // The middleware runs each action in its own coroutine; history pages load one at a time.
    private val closedMutex = Mutex()

    /**
     * Actions not listed here fall to else and yield null.
     */
    override suspend fun effect(action: AccountAction): AccountAction? = when (action) {
        is AccountAction.OnScreenOpened -> when (val account = getActiveCachedAccountUseCase()) {
            is Result.Success -> onAccountChanged(account.value)
            is Result.Failure -> null
        }
        is AccountAction.UpdateAccountData -> onAccountChanged(action.model.account)
        is AccountAction.AccountLoaded -> closedMutex.withLock {
            // A null account or a history that is already loaded yields nothing, so repeated
            // AccountLoaded actions for the same account do not fetch the first page again.
            if (action.account != null && !isClosedLoaded) loadClosedPositions() else null
        }
        is AccountAction.UpdateOrdersFromSocketObserver -> {
            // A message without a login is accepted, and so is any message while no account is
            // set.
            val login = action.orders.account?.login
            // What another account's stream still sends after a switch does not show under this account.
            if (login != null && currentAccount != null && login != currentAccount?.accountNumber) null else onOrdersUpdated(action.orders)
        }
        // The card shows the equity, which comes with the ACCOUNT messages.
        is AccountAction.UpdateUserFromSocketObserver -> null
        is AccountAction.OnPositionsTypeClicked -> {
            // The type is only remembered; no page is rebuilt for a type switch.
            currentType = action.type
            null
        }
        is AccountAction.OnSortClicked -> {
            isNewestFirst = !isNewestFirst
            // All three pages are rebuilt from the held lists with no network call, so the new
            // order shows at once.
            AccountAction.PositionsUpdated(listOf(openPage(), pendingPage(), closedPage()))
        }
        is AccountAction.OnScrolledPositionsToEnd -> closedMutex.withLock {
            // Reaching the end of the open or pending list never loads history, and neither does
            // reaching the end after the last page.
            if (currentType == AccountPositionsListType.LIST_OF_CLOSED && hasNextClosedPage) loadClosedPositions() else null
        }
        is AccountAction.OnSwipeRefreshUsed -> {
            // The active account is refreshed before the history is reloaded from its first page.
            getActiveAccountUseCase()
            closedMutex.withLock {
                // The reload starts from the first page. When the load yields nothing, which
                // happens only with no current account, HideSwipeRefresh stops the spinner
                // instead.
                resetClosed()
                (loadClosedPositions() as? AccountAction.PositionsUpdated)?.copy(isRefresh = true)
            } ?: AccountAction.HideSwipeRefresh
        }
        is AccountAction.OnPositionsStubButtonClicked ->
            if (action.type == AccountDealsStubButtonType.RELOAD) {
                // Only the reload button of the error stub fetches again. Other button types, such
                // as OPEN_TRADE, give null here.
                closedMutex.withLock {
                    resetClosed()
                    loadClosedPositions()
                }
            } else null
        is AccountAction.OnPositionClicked -> positionDialog(action.positionId, isClose = false)
        is AccountAction.OnClosePositionClicked -> positionDialog(action.positionId, isClose = true)
        is AccountAction.OnPositionClosed -> {
            // Marks the row as closing. The id stays in the set until onOrdersUpdated drops ids
            // that the stream no longer lists.
            closingPositions += action.positionId
            AccountAction.PositionClosingStateChanged(action.positionId, true)
        }
        // A closed position joins the history: it is loaded again (the reducer tells the user).
        is AccountAction.ReceiveCloseOrderFromSocketObserver -> closedMutex.withLock {
            // All loaded pages are dropped, so after the reload only the first page is held and
            // the cursor starts over.
            resetClosed()
            loadClosedPositions()
        }
        is AccountAction.ReceiveCloseOrderErrorFromSocketObserver ->
            AccountAction.ShowError(action.message ?: labelHelper.getLabel("mobile.error.default"))
        is AccountAction.ReceiveErrorFromSocketObserver -> AccountAction.ShowError(errorMessage(action.error))
        is AccountAction.ReceiveInfoFromSocketObserver -> when (val info = action.info) {
            is SocketInfoType.InfoWithLocalization ->
                AccountAction.ShowInfo(labelHelper.getLabel(info.labelCode).replace("{value}", info.value))
        }
        is AccountAction.ReceiveOrderCanceledFromSocketObserver ->
            AccountAction.ShowInfo(labelHelper.getLabel("mobile.account.order_canceled").replace("{symbol}", action.order.symbol.orEmpty()))
        is AccountAction.ReceiveOrderPartiallyFilledFromSocketObserver ->
            AccountAction.ShowInfo(labelHelper.getLabel("mobile.account.order_partially_filled").replace("{symbol}", action.order.symbol.orEmpty()))
        is AccountAction.ReceiveOrderRejectedFromSocketObserver ->
            AccountAction.ShowError(labelHelper.getLabel("mobile.account.order_rejected").replace("{symbol}", action.order.symbol.orEmpty()))
        else -> null
    }

    /**
     * Runs under closedMutex so that an account switch cannot interleave with a page being
     * appended for the previous account. The money text uses the first non-null of equity and
     * balance, else 0.0. For example, with no account the text is 0.00 with no currency.
     */
    private suspend fun onAccountChanged(account: Account?): AccountAction = closedMutex.withLock {
        // Ids are compared with null included. The first account that arrives, or a switch to
        // another id, clears everything tied to the old account, while the same id keeps its lists
        // and history.
        if (account?.id != currentAccount?.id) {
            orders = emptyList()
            pendings = emptyList()
            closingPositions.clear()
            resetClosed()
        }
        currentAccount = account
        AccountAction.AccountLoaded(account, formatMoney(account?.equity ?: account?.balance ?: 0.0, account?.currency))
    }

    private fun onOrdersUpdated(model: SocketOrderModel): AccountAction {
        // A missing list counts as empty, which empties that page and shows its stub.
        orders = model.orders.orEmpty()
        pendings = model.pendings.orEmpty()
        // Positions that are gone are closed; the rest keep their closing state.
        closingPositions.retainAll(orders.map { it.id }.toSet() + pendings.map { it.id }.toSet())
        // Only the open and pending pages are rebuilt here. The balance is null when the message
        // carries no account, and otherwise it uses the message's currency, falling back to the
        // current account's currency.
        return AccountAction.PositionsUpdated(
            pages = listOf(openPage(), pendingPage()),
            openCount = orders.size,
            pendingCount = pendings.size,
            balance = model.account?.let { formatMoney(it.equity, it.currency ?: currentAccount?.currency) }
        )
    }

    /**
     * Every caller runs this under closedMutex, so a page in flight cannot be appended onto a list
     * that was just cleared.
     */
    private fun resetClosed() {
        closedPositions = emptyList()
        closedCursor = null
        hasNextClosedPage = true
        isClosedLoaded = false
    }

    /**
     * Fetches the page after closedCursor and appends it. On failure neither the cursor nor the
     * flags change, so a later AccountLoaded or scroll retries the same page. Loaded rows are
     * kept, and only an empty history shows the error stub with isAllPagesClosedPositionLoaded
     * set.
     */
    private suspend fun loadClosedPositions(): AccountAction? {
        val account = currentAccount ?: return null
        // No stream serves an MT4 account: its open and pending lists come with its history.
        return when (val page = accountRepository.getClosedPositions(account.id, closedCursor)) {
            is Result.Success -> {
                isClosedLoaded = true
                // Appended in server order. closedPage sorts by close time when it builds the
                // rows.
                closedPositions = closedPositions + page.value.positions
                closedCursor = page.value.endCursor
                hasNextClosedPage = page.value.hasNextPage
                // The count covers every page loaded so far, so two pages of 20 give 40.
                AccountAction.PositionsUpdated(listOf(closedPage()), closedCount = closedPositions.size)
            }
            is Result.Failure -> if (closedPositions.isNotEmpty()) {
                AccountAction.PositionsUpdated(listOf(closedPage()), closedCount = closedPositions.size)
            } else AccountAction.PositionsUpdated(
                listOf(
                    AccountPositionsPage(
                        AccountPositionsListType.LIST_OF_CLOSED,
                        AccountPositionsListUiModel(isAllPagesClosedPositionLoaded = true),
                        stub(AccountPositionsListType.LIST_OF_CLOSED, isError = true)
                    )
                )
            )
        }.let { if (account.platform == "mt4") it.copy(pages = listOf(openPage(), pendingPage()) + it.pages) else it }
    }

    /**
     * Newest first uses AccountPositionsTimeComparator as it is, and oldest first uses its
     * reversed form.
     */
    private fun sorted(positions: List<SocketOrderPosition>): List<SocketOrderPosition> =
        positions.sortedWith(AccountPositionsTimeComparator<SocketOrderPosition>().let { if (isNewestFirst) it else it.reversed() })

    private fun openPage(): AccountPositionsPage {
        val rows = sorted(orders).map { it.toRow(isPending = false) }
        // The total sums profit, swap and commission over all open positions. For example, 12.5,
        // -1.2 and -0.3 give 11.00, coloured green.
        val totalProfit = orders.sumOf { it.profit + it.swap + it.commission }
        // The total and the divider appear only when there is at least one row, and the empty stub
        // shows only when there is none.
        return AccountPositionsPage(
            AccountPositionsListType.LIST_OF_OPEN,
            AccountPositionsListUiModel(
                listOfCurrentPositions = rows.toMutableList<DisplayableAccountPositions>(),
                isTotalProfitVisible = rows.isNotEmpty(),
                totalProfitLabel = labelHelper.getLabel("mobile.account.positions.total_profit"),
                totalProfitValue = formatMoney(totalProfit, currentAccount?.currency),
                totalProfitColorId = profitColor(totalProfit),
                needShowDividerOfPositionsList = rows.isNotEmpty()
            ),
            stub(AccountPositionsListType.LIST_OF_OPEN, rows.isEmpty())
        )
    }

    private fun pendingPage(): AccountPositionsPage {
        // Pending rows show the open price and no profit text, and the page has no total.
        val rows = sorted(pendings).map { it.toRow(isPending = true) }
        return AccountPositionsPage(
            AccountPositionsListType.LIST_OF_PENDING,
            AccountPositionsListUiModel(
                listOfCurrentPositions = rows.toMutableList<DisplayableAccountPositions>(),
                needShowDividerOfPositionsList = rows.isNotEmpty()
            ),
            stub(AccountPositionsListType.LIST_OF_PENDING, rows.isEmpty())
        )
    }

    private fun closedPage(): AccountPositionsPage {
        // Sorts only by closeTime. Entries with equal times keep their loaded order, because
        // Kotlin's sorts are stable.
        val positions = if (isNewestFirst) closedPositions.sortedByDescending { it.closeTime }
        else closedPositions.sortedBy { it.closeTime }
        val rows = positions.map { it.toRow() }
        // isAllPagesClosedPositionLoaded becomes true once the server reports no next page.
        return AccountPositionsPage(
            AccountPositionsListType.LIST_OF_CLOSED,
            AccountPositionsListUiModel(
                listOfCurrentPositions = rows.toMutableList<DisplayableAccountPositions>(),
                needShowDividerOfPositionsList = rows.isNotEmpty(),
                isAllPagesClosedPositionLoaded = !hasNextClosedPage
            ),
            stub(AccountPositionsListType.LIST_OF_CLOSED, rows.isEmpty())
        )
    }

    /**
     * The error variant ignores needShow and always shows a reload button. The normal variant
     * shows only when needShow is true and offers the open-trade button.
     */
    private fun stub(type: AccountPositionsListType, needShow: Boolean = true, isError: Boolean = false): AccountPositionsStubUiModel {
        val key = when (type) {
            AccountPositionsListType.LIST_OF_OPEN -> "open"
            AccountPositionsListType.LIST_OF_PENDING -> "pending"
            AccountPositionsListType.LIST_OF_CLOSED -> "closed"
        }
        // What the Trade tab says of an MT4 account.
        val prefix = if (currentAccount?.platform == "mt4" && key != "closed") "mobile.trade.stub.mt4."
        else "mobile.account.positions.$key.empty_"
        // For an MT4 account, the pending stub reads mobile.trade.stub.mt4.title. A closed stub
        // always reads mobile.account.positions.closed.empty_title.
        return when {
            isError -> AccountPositionsStubUiModel(
                needShow = true,
                stubTitle = labelHelper.getLabel("mobile.account.positions.error_title"),
                stubDescription = labelHelper.getLabel("mobile.account.positions.error_description"),
                stubButton = labelHelper.getLabel("mobile.account.positions.reload"),
                stubButtonType = AccountDealsStubButtonType.RELOAD
            )
            else -> AccountPositionsStubUiModel(
                needShow = needShow,
                stubTitle = labelHelper.getLabel("${prefix}title"),
                stubDescription = labelHelper.getLabel("${prefix}description"),
                stubButton = labelHelper.getLabel("mobile.account.positions.open_trade"),
                stubButtonType = AccountDealsStubButtonType.OPEN_TRADE
            )
        }
    }

    /**
     * Searches open positions first, then pending orders, then the history, and the first match
     * wins. An id found nowhere yields null.
     */
    private fun positionDialog(positionId: Long, isClose: Boolean): AccountAction? {
        // Open-position dialogs carry the account currency, which is empty when none is set.
        // Pending dialogs carry none.
        orders.firstOrNull { it.id == positionId }?.let {
            val header = it.toRow(isPending = false)
            return AccountAction.ShowPositionDialog(
                if (isClose) AccountPositionDialog.CloseOpen(header, it, currentAccount?.currency.orEmpty())
                else AccountPositionDialog.Open(header, it, currentAccount?.currency.orEmpty())
            )
        }
        pendings.firstOrNull { it.id == positionId }?.let {
            val header = it.toRow(isPending = true)
            return AccountAction.ShowPositionDialog(
                if (isClose) AccountPositionDialog.ClosePending(header, it) else AccountPositionDialog.Pending(header, it)
            )
        }
        // History ids are strings. A numeric id such as "12345" compares as 12345, and any other
        // id compares through its hash, the same mapping ClosedPositionModel.toRow uses, so a
        // tapped history row finds its entry. A close request on a history row gives null.
        return closedPositions.firstOrNull { (it.id.toLongOrNull() ?: it.id.hashCode().toLong()) == positionId }?.let {
            if (isClose) null
            else AccountAction.ShowPositionDialog(AccountPositionDialog.Closed(it.toRow(), it, currentAccount?.currency.orEmpty()))
        }
    }

    /**
     * A pending row shows its open price and empty profit text. An open row shows its current
     * price and the sum of profit, swap and commission in the account currency. The colour follows
     * that sum for both kinds of row. TP and SL labels show only for values above zero.
     */
    private fun SocketOrderPosition.toRow(isPending: Boolean): AccountPositionsItemUiModel {
        val profitValue = profit + swap + commission
        return AccountPositionsItemUiModel(
            positionId = id,
            positionName = symbol,
            positionPriceValue = positionPriceText(if (isPending) priceOpen else priceCurrent, digits),
            positionProfitValue = if (isPending) "" else formatMoney(profitValue, currentAccount?.currency),
            positionProfitColorId = profitColor(profitValue),
            positionVectorOfPositionLabel = "${labelHelper.getLabel(typeLabelKey(type))} ${formatVolume(volume)}",
            isTakeProfitVisible = takeProfit > 0,
            takeProfitLabel = "TP ${positionPriceText(takeProfit, digits)}",
            takeProfitLabelColorId = R.color.green_400,
            takeProfitBackgroundColorId = R.color.grey_100,
            isStopLossVisible = stopLoss > 0,
            stopLossLabel = "SL ${positionPriceText(stopLoss, digits)}",
            stopLossLabelColorId = R.color.red_400,
            stopLossBackgroundColorId = R.color.grey_100,
            positionCloseButtonLabel = labelHelper.getLabel(
                if (isPending) "mobile.account.positions.delete" else "mobile.account.positions.close"
            ),
            positionClosingNowLabel = labelHelper.getLabel("mobile.account.positions.closing"),
            isSwipeToActionEnabled = true,
            positionClosingNow = closingPositions.contains(id)
        )
    }

    /**
     * History rows show the close price and the volume without a type label. They have no
     * close-button labels and no closing state.
     */
    private fun ClosedPositionModel.toRow() = AccountPositionsItemUiModel(
        positionId = id.toLongOrNull() ?: id.hashCode().toLong(),
        positionName = symbol,
        positionPriceValue = positionPriceText(closePrice, digits),
        positionProfitValue = formatMoney(profit + swap + commission, currentAccount?.currency),
        positionProfitColorId = profitColor(profit + swap + commission),
        positionVectorOfPositionLabel = formatVolume(volume),
        isTakeProfitVisible = takeProfit > 0,
        takeProfitLabel = "TP ${positionPriceText(takeProfit, digits)}",
        takeProfitLabelColorId = R.color.green_400,
        takeProfitBackgroundColorId = R.color.grey_100,
        isStopLossVisible = stopLoss > 0,
        stopLossLabel = "SL ${positionPriceText(stopLoss, digits)}",
        stopLossLabelColorId = R.color.red_400,
        stopLossBackgroundColorId = R.color.grey_100
    )

    /**
     * A localized error uses its name as the label key. Any other error shows its own message, or
     * the default label when that message is empty.
     */
    private fun errorMessage(error: SocketErrorType): String = when (error) {
        is SocketErrorType.ErrorWithLocalization -> labelHelper.getLabel(error.name)
        else -> error.message.ifEmpty { labelHelper.getLabel("mobile.error.default") }
    }

    /**
     * Codes 0 to 6 map to their own keys. Any other code, such as 7 or -1, falls back to the sell
     * stop limit key.
     */
    private fun typeLabelKey(type: Int): String = when (type) {
        0 -> "mobile.trade.buy"
        1 -> "mobile.trade.sell"
        2 -> "mobile.trade.buy_limit"
        3 -> "mobile.trade.sell_limit"
        4 -> "mobile.trade.buy_stop"
        5 -> "mobile.trade.sell_stop"
        6 -> "mobile.trade.buy_stop_limit"
        else -> "mobile.trade.sell_stop_limit"
    }

    /**
     * Exactly zero, as in the total of an empty list, is grey.
     */
    private fun profitColor(value: Double): Int = when {
        value > 0 -> R.color.green_400
        value < 0 -> R.color.red_400
        else -> R.color.grey_900
    }

    /**
     * Uses the US locale with grouping and two decimals, then a space and the currency when one is
     * given. For example, 1234.5 with EUR gives 1,234.50 EUR, and with no currency it gives
     * 1,234.50.
     */
    private fun formatMoney(value: Double, currency: String?): String =
        String.format(Locale.US, "%,.2f", value) + (currency?.let { " $it" } ?: "")

    /**
     * Two decimals without grouping, so 0.1 gives 0.10.
     */
    private fun formatVolume(value: Double): String = String.format(Locale.US, "%.2f", value)
}
