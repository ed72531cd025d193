/*
 * Holds the edited levels of an open position and turns each dialog action into a result action
 * for the reducer. OnScreenOpened must come first: it stores the model and the starting levels,
 * and before it most branches return null. The +/- buttons and typed text change the levels.
 * Confirm sends a modify request and waits for the reply carrying its id. Stream updates refresh
 * the stored position and header but keep the edited levels.
 */
package com.elredex.presentation.screens.account.openpositiondialog.middleware

import account.OpenPositionUseCase
import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.openpositiondialog.mvi.OpenPositionDialogAction
import com.elredex.presentation.screens.account.openpositiondialog.ui.model.OpenPositionDialogDataModel
import com.elredex.presentation.screens.account.positionPriceText
import com.elredex.presentation.screens.account.positionTimeText
import datetime.DateTimeHelper
import fadhil.hakim.trading.R
import pricefeed.PriceFeed
import socket.OpenPositionSocketUseCase
import tradedetails.TradeDetailSource
import java.util.Locale
import kotlin.math.pow

/**
 * Edits the take profit and stop loss of an open position (the +/- buttons move them by ten
 * points) and sends the change to the trading stream; the market must be open.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class OpenPositionDialogMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val openPositionUseCase: OpenPositionUseCase,
    private val tradeDetailSource: TradeDetailSource,
    private val priceFeed: PriceFeed,
    private val dateTimeHelper: DateTimeHelper,
    private val openPositionSocketUseCase: OpenPositionSocketUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<OpenPositionDialogAction>() {

    private var data: OpenPositionDialogDataModel? = null
    /**
     * Null means not set, which is also how the position's own values of zero or less are read.
     */
    private var takeProfit: Double? = null
    private var stopLoss: Double? = null
    /**
     * Id of the outstanding modify request, or null when none is waiting; replies with any other
     * id are ignored.
     */
    private var modifyRequestId: Long? = null

    private val position: SocketOrderPosition? get() = data?.position
    private val digits: Int get() = position?.digits ?: DEFAULT_DIGITS
    /**
     * Ten points per press: with 5 digits, which is also the default before opening, the step is
     * 10 × 10^-5 = 0.0001.
     */
    private val step: Double get() = STEP_POINTS * 10.0.pow(-digits)

    /**
     * With no level set, the buttons start from the current price. For example, price 1.08500 with
     * 5 digits and no take profit gives 1.08510 after one increase.
     */
    override suspend fun effect(action: OpenPositionDialogAction): OpenPositionDialogAction? = when (action) {
        is OpenPositionDialogAction.OnScreenOpened -> onScreenOpened(action.data)
        is OpenPositionDialogAction.OnIncreaseTakeProfitClicked -> changeTakeProfit((takeProfit ?: currentPrice()) + step)
        is OpenPositionDialogAction.OnDecreaseTakeProfitClicked -> changeTakeProfit((takeProfit ?: currentPrice()) - step)
        is OpenPositionDialogAction.OnTakeProfitClearClicked -> changeTakeProfit(null)
        is OpenPositionDialogAction.OnTakeProfitTextChanged -> {
            // Typed values skip the lower bound that the buttons apply. needRender is false, so no
            // news writes the value back into the field.
            takeProfit = action.value
            OpenPositionDialogAction.TakeProfitChanged(format(takeProfit), digits, isEdited(), needRender = false)
        }
        is OpenPositionDialogAction.OnIncreaseStopLossClicked -> changeStopLoss((stopLoss ?: currentPrice()) + step)
        is OpenPositionDialogAction.OnDecreaseStopLossClicked -> changeStopLoss((stopLoss ?: currentPrice()) - step)
        is OpenPositionDialogAction.OnStopLossClearClicked -> changeStopLoss(null)
        is OpenPositionDialogAction.OnStopLossTextChanged -> {
            stopLoss = action.value
            OpenPositionDialogAction.StopLossChanged(format(stopLoss), digits, isEdited(), needRender = false)
        }
        is OpenPositionDialogAction.OnCancelPositionChangesClicked -> {
            takeProfit = position?.takeProfit?.takeIf { it > 0 }
            stopLoss = position?.stopLoss?.takeIf { it > 0 }
            OpenPositionDialogAction.ChangesCanceled(format(takeProfit), format(stopLoss), digits)
        }
        is OpenPositionDialogAction.OnConfirmPositionChangesClicked -> confirm()
        is OpenPositionDialogAction.OnModifyReplied ->
            if (modifyRequestId == null || action.requestId != modifyRequestId.toString()) null
            else {
                // The id is cleared before mapping, so a repeated reply is ignored; ids compare as
                // text because the reply carries a String. Code 0 means success; otherwise the
                // result uses the reply's message, or the default error label when there is none.
                modifyRequestId = null
                if (action.code == 0) OpenPositionDialogAction.ModifySucceeded
                else OpenPositionDialogAction.ModifyFailed(action.message ?: labelHelper.getLabel("mobile.error.default"))
            }
        is OpenPositionDialogAction.OnPositionsUpdated -> data?.let { current ->
            val updated = action.orders.orders?.firstOrNull { it.id == current.position.id }
            if (updated == null) {
                // This branch is also reached when the update has no orders list. The close is
                // skipped when isClosedByUser reports true for this id.
                OpenPositionDialogAction.PositionIsGone.takeUnless { openPositionSocketUseCase.isClosedByUser(current.position.id) }
            } else {
                // For example, profit 12.5, swap -1.2 and commission -0.8 give 10.5, which is
                // shown as 10.50 with the currency, in green.
                val profit = updated.profit + updated.swap + updated.commission
                // The edited levels are kept; isEdited and the level checks now read this fresh
                // position.
                data = current.copy(
                    position = updated,
                    header = current.header.copy(
                        positionPriceValue = priceFeed.formatPrice(updated.priceCurrent, updated.digits),
                        positionProfitValue = money(profit, current.currency),
                        positionProfitColorId = profitColor(profit)
                    )
                )
                OpenPositionDialogAction.HeaderUpdated(data!!)
            }
        }
        is OpenPositionDialogAction.OnCloseOpenPositionClicked -> position?.let { OpenPositionDialogAction.ShowClosePosition(it.id) }
        else -> null
    }

    private suspend fun onScreenOpened(opened: OpenPositionDialogDataModel): OpenPositionDialogAction {
        // Any result other than a success with a value leaves the host used for the icon URLs
        // empty.
        val host = (tradeDetailSource() as? Result.Success)?.value.orEmpty()
        data = opened.copy(
            header = opened.header.copy(
                positionIconUrl = priceFeed.getInstrumentIconUrl(host, opened.position.symbol),
                positionIconDefaultUrl = priceFeed.getInstrumentDefaultIconUrl(host)
            )
        )
        takeProfit = opened.position.takeProfit.takeIf { it > 0 }
        stopLoss = opened.position.stopLoss.takeIf { it > 0 }
        // Checked once, on opening; the reducer enables editing only when it is true.
        val isMarketTime = isMarketTime()
        return OpenPositionDialogAction.SetupScreen(
            positionIdValue = "#${opened.position.id}",
            openTimeValue = positionTimeText(opened.position.timeCreated),
            swapValue = money(opened.position.swap, opened.currency),
            isMarketTime = isMarketTime,
            digits = digits,
            takeProfit = format(takeProfit),
            stopLoss = format(stopLoss)
        )
    }

    private suspend fun isMarketTime(): Boolean {
        val serverTime = dateTimeHelper.getServerTime()
        // The device clock is used when the server time is zero or less. A closed market is logged
        // to analytics, noting which clock was used.
        val isOpen = openPositionUseCase.isMarketTime(if (serverTime > 0) serverTime else System.currentTimeMillis())
        if (!isOpen) sendAnalyticsEvent(AnalyticsEvent.CheckMarketTimeFailed(dueToServerTime = serverTime > 0))
        return isOpen
    }

    /**
     * Checks stop at the first failure, in this order: no position, no connection, closed market,
     * wrong level. Only after all of them pass is the request sent.
     */
    private suspend fun confirm(): OpenPositionDialogAction? {
        val current = position ?: return null
        if (!ConnectivityChecker.isConnected(context)) return OpenPositionDialogAction.NoConnection
        if (!isMarketTime()) return OpenPositionDialogAction.NonMarketTime
        invalidLevelMessage(current)?.let { return OpenPositionDialogAction.ModifyFailed(it) }
        // An unset level is sent as 0.0.
        modifyRequestId = openPositionSocketUseCase.modifyPosition(current.id, stopLoss ?: 0.0, takeProfit ?: 0.0)
        return OpenPositionDialogAction.ModifyRequested
    }

    // For a buy the take profit is above the price and the stop loss below; for a sell the reverse.
    private fun invalidLevelMessage(current: SocketOrderPosition): String? {
        val price = current.priceCurrent
        // Even type values count as buy, and a level equal to the price fails either way. The take
        // profit is checked first, so for a buy at 1.0850 with take profit 1.0840 only its message
        // is shown.
        val isBuy = current.type % 2 == 0
        val tpWrong = takeProfit?.let { if (isBuy) it <= price else it >= price } ?: false
        val slWrong = stopLoss?.let { if (isBuy) it >= price else it <= price } ?: false
        return when {
            tpWrong -> labelHelper.getLabel("mobile.position.invalid_take_profit")
            slWrong -> labelHelper.getLabel("mobile.position.invalid_stop_loss")
            else -> null
        }
    }

    private fun changeTakeProfit(value: Double?): OpenPositionDialogAction {
        // Keeps a button-moved level at one step or above: 0.0001 minus a 0.0001 step stays at
        // 0.0001.
        takeProfit = value?.coerceAtLeast(step)
        return OpenPositionDialogAction.TakeProfitChanged(format(takeProfit), digits, isEdited(), needRender = true)
    }

    private fun changeStopLoss(value: Double?): OpenPositionDialogAction {
        stopLoss = value?.coerceAtLeast(step)
        return OpenPositionDialogAction.StopLossChanged(format(stopLoss), digits, isEdited(), needRender = true)
    }

    private fun isEdited(): Boolean {
        // Drives whether the cancel and confirm buttons show; the position's levels of zero or
        // less count as not set.
        val current = position ?: return false
        return takeProfit != current.takeProfit.takeIf { it > 0 } || stopLoss != current.stopLoss.takeIf { it > 0 }
    }

    private fun currentPrice(): Double = position?.priceCurrent ?: 0.0

    /**
     * Null gives an empty string, which the reducer reads as not set.
     */
    private fun format(value: Double?): String = value?.let { positionPriceText(it, digits) }.orEmpty()

    /**
     * 1234.5 with USD becomes 1,234.50 USD; an empty currency adds no suffix.
     */
    private fun money(value: Double, currency: String) =
        String.format(Locale.US, "%,.2f", value) + if (currency.isNotEmpty()) " $currency" else ""

    private fun profitColor(value: Double) = when {
        value > 0 -> R.color.green_400
        value < 0 -> R.color.red_400
        else -> R.color.grey_900
    }

    private companion object {
        const val DEFAULT_DIGITS = 5
        const val STEP_POINTS = 10
    }
}
