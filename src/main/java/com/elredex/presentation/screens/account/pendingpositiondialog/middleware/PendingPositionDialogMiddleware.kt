/*
 * Turns each pending-dialog action into the action the reducer applies, or into null when there is
 * nothing to apply. It keeps the order and four working values in mutable fields. Opening the
 * dialog stores the order and copies its levels into those fields. Steppers, typing and clear
 * buttons each change one field and report the formatted values plus whether they differ from the
 * order, and cancel copies the order back. Confirm checks connectivity, market time and the order
 * price, then sends a modify request and remembers its id, so only the matching socket reply ends
 * the wait. Socket position updates refresh the stored order or report it gone.
 */
package com.elredex.presentation.screens.account.pendingpositiondialog.middleware

import account.OpenPositionUseCase
import android.content.Context
import app.ui.ConnectivityChecker
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.SocketOrderPosition
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingField
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingPositionDialogAction
import com.elredex.presentation.screens.account.pendingpositiondialog.mvi.PendingValues
import com.elredex.presentation.screens.account.pendingpositiondialog.ui.model.PendingPositionDialogDataModel
import com.elredex.presentation.screens.account.positionPriceText
import com.elredex.presentation.screens.account.positionTimeText
import datetime.DateTimeHelper
import pricefeed.PriceFeed
import socket.OpenPositionSocketUseCase
import tradedetails.TradeDetailSource
import java.util.Locale
import kotlin.math.pow

/**
 * Edits a pending order (its price, stop-limit price, take profit and stop loss; +/- move them by
 * ten points) and sends the change to the trading stream while the market is open.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class PendingPositionDialogMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val openPositionUseCase: OpenPositionUseCase,
    private val tradeDetailSource: TradeDetailSource,
    private val priceFeed: PriceFeed,
    private val dateTimeHelper: DateTimeHelper,
    private val openPositionSocketUseCase: OpenPositionSocketUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<PendingPositionDialogAction>() {

    /**
     * Holds the dialog's order and header. It is null until OnScreenOpened, and while it is null
     * digits falls back to 5 and isEdited is false.
     */
    private var data: PendingPositionDialogDataModel? = null
    /**
     * Working values for the four levels; null means not set. On confirm the order price is
     * required, and any other unset level is sent as 0.0.
     */
    private var orderPrice: Double? = null
    private var stopLimitPrice: Double? = null
    private var takeProfit: Double? = null
    private var stopLoss: Double? = null
    /**
     * Id returned by the last modify request. It is cleared when its reply arrives, so a reply
     * with another id, or a second reply with the same id, yields null.
     */
    private var modifyRequestId: Long? = null

    private val order: SocketOrderPosition? get() = data?.order
    /**
     * Decimal places of the order's prices; 5 when no order is loaded.
     */
    private val digits: Int get() = order?.digits ?: DEFAULT_DIGITS
    /**
     * Ten points at the order's precision: digits 5 gives 0.0001, and digits 2 gives 0.1.
     */
    private val step: Double get() = STEP_POINTS * 10.0.pow(-digits)

    override suspend fun effect(action: PendingPositionDialogAction): PendingPositionDialogAction? = when (action) {
        is PendingPositionDialogAction.OnScreenOpened -> onScreenOpened(action.data)
        is PendingPositionDialogAction.OnIncreaseOrderPriceClicked -> step(PendingField.ORDER_PRICE, +1)
        is PendingPositionDialogAction.OnDecreaseOrderPriceClicked -> step(PendingField.ORDER_PRICE, -1)
        is PendingPositionDialogAction.OnOrderPriceTextChanged -> typed(PendingField.ORDER_PRICE, action.value)
        is PendingPositionDialogAction.OnIncreaseStopLimitPriceClicked -> step(PendingField.STOP_LIMIT_PRICE, +1)
        is PendingPositionDialogAction.OnDecreaseStopLimitPriceClicked -> step(PendingField.STOP_LIMIT_PRICE, -1)
        is PendingPositionDialogAction.OnStopLimitPriceTextChanged -> typed(PendingField.STOP_LIMIT_PRICE, action.value)
        is PendingPositionDialogAction.OnIncreaseTakeProfitClicked -> step(PendingField.TAKE_PROFIT, +1)
        is PendingPositionDialogAction.OnDecreaseTakeProfitClicked -> step(PendingField.TAKE_PROFIT, -1)
        is PendingPositionDialogAction.OnTakeProfitClearClicked -> set(PendingField.TAKE_PROFIT, null, needRender = true)
        is PendingPositionDialogAction.OnTakeProfitTextChanged -> typed(PendingField.TAKE_PROFIT, action.value)
        is PendingPositionDialogAction.OnIncreaseStopLossClicked -> step(PendingField.STOP_LOSS, +1)
        is PendingPositionDialogAction.OnDecreaseStopLossClicked -> step(PendingField.STOP_LOSS, -1)
        is PendingPositionDialogAction.OnStopLossClearClicked -> set(PendingField.STOP_LOSS, null, needRender = true)
        is PendingPositionDialogAction.OnStopLossTextChanged -> typed(PendingField.STOP_LOSS, action.value)
        is PendingPositionDialogAction.OnCancelPositionChangesClicked -> {
            // The fields are reset to the order's levels before values() runs, so ChangesCanceled
            // carries the original text.
            resetToOrder()
            PendingPositionDialogAction.ChangesCanceled(values())
        }
        is PendingPositionDialogAction.OnConfirmPositionChangesClicked -> confirm()
        is PendingPositionDialogAction.OnModifyReplied ->
            if (modifyRequestId == null || action.requestId != modifyRequestId.toString()) null
            else {
                // The id is cleared before answering, so a duplicate reply with the same id is
                // ignored.
                modifyRequestId = null
                // Code 0 means success. Any other code fails with the server's message, or with a
                // default label when there is none.
                if (action.code == 0) PendingPositionDialogAction.ModifySucceeded
                else PendingPositionDialogAction.ModifyFailed(action.message ?: labelHelper.getLabel("mobile.error.default"))
            }
        is PendingPositionDialogAction.OnPositionsUpdated -> data?.let { current ->
            val updated = action.orders.pendings?.firstOrNull { it.id == current.order.id }
            // The order no longer appears among the pendings. If the user closed it through
            // openPositionSocketUseCase, the result is null and the dialog stays quiet; otherwise
            // OrderIsGone closes it.
            if (updated == null) {
                PendingPositionDialogAction.OrderIsGone.takeUnless { openPositionSocketUseCase.isClosedByUser(current.order.id) }
            } else {
                // Only the order and the header price are refreshed. The working values are kept,
                // so isEdited is then measured against the new order's levels.
                data = current.copy(
                    order = updated,
                    header = current.header.copy(positionPriceValue = priceFeed.formatPrice(updated.priceOpen, updated.digits))
                )
                // data was assigned just above, so the non-null assertion holds here.
                PendingPositionDialogAction.HeaderUpdated(data!!)
            }
        }
        is PendingPositionDialogAction.OnClosePendingPositionClicked -> order?.let { PendingPositionDialogAction.ShowDeleteOrder(it.id) }
        else -> null
    }

    private suspend fun onScreenOpened(opened: PendingPositionDialogDataModel): PendingPositionDialogAction {
        // When the trade detail lookup is not a Success, the icon URLs are built with an empty
        // host.
        val host = (tradeDetailSource() as? Result.Success)?.value.orEmpty()
        data = opened.copy(
            header = opened.header.copy(
                positionIconUrl = priceFeed.getInstrumentIconUrl(host, opened.order.symbol),
                positionIconDefaultUrl = priceFeed.getInstrumentDefaultIconUrl(host)
            )
        )
        // Runs only after data is assigned, because it reads the levels through order. The
        // SetupScreen below counts order types of 6 and above as stop-limit, which shows the extra
        // price block.
        resetToOrder()
        return PendingPositionDialogAction.SetupScreen(
            positionIdValue = "#${opened.order.id}",
            placingTimeValue = positionTimeText(opened.order.timeCreated),
            isMarketTime = isMarketTime(),
            isStopLimit = opened.order.type >= STOP_LIMIT_TYPE,
            values = values()
        )
    }

    /**
     * Copies the order's levels into the working fields. A level of 0 or less counts as not set
     * and becomes null.
     */
    private fun resetToOrder() {
        orderPrice = order?.priceOpen?.takeIf { it > 0 }
        stopLimitPrice = order?.priceTrigger?.takeIf { it > 0 }
        takeProfit = order?.takeProfit?.takeIf { it > 0 }
        stopLoss = order?.stopLoss?.takeIf { it > 0 }
    }

    private fun current(field: PendingField): Double? = when (field) {
        PendingField.ORDER_PRICE -> orderPrice
        PendingField.STOP_LIMIT_PRICE -> stopLimitPrice
        PendingField.TAKE_PROFIT -> takeProfit
        PendingField.STOP_LOSS -> stopLoss
    }

    /**
     * Moves a field by one step. An unset field starts from the working order price, then the live
     * price, then 0. Example with digits 5: take profit is unset and the order price is 1.10000,
     * so an increase gives 1.10010. The result is never below one step, so decreasing 0.00005
     * gives 0.0001 rather than a negative price.
     */
    private fun step(field: PendingField, direction: Int): PendingPositionDialogAction {
        val base = current(field) ?: orderPrice ?: order?.priceCurrent ?: 0.0
        return set(field, (base + direction * step).coerceAtLeast(step), needRender = true)
    }

    /**
     * Typed text is already on screen, so needRender false makes the reducer emit no news that
     * would rewrite the field.
     */
    private fun typed(field: PendingField, value: Double?) = set(field, value, needRender = false)

    /**
     * Writes one working value and reports all four formatted values along with the edited flag.
     * needRender decides whether the reducer rewrites the changed field.
     */
    private fun set(field: PendingField, value: Double?, needRender: Boolean): PendingPositionDialogAction {
        when (field) {
            PendingField.ORDER_PRICE -> orderPrice = value
            PendingField.STOP_LIMIT_PRICE -> stopLimitPrice = value
            PendingField.TAKE_PROFIT -> takeProfit = value
            PendingField.STOP_LOSS -> stopLoss = value
        }
        return PendingPositionDialogAction.ValueChanged(field, values(), isEdited(), needRender)
    }

    /**
     * True when any working value differs from the order's level, where a level of 0 or less
     * compares as null; false when there is no order. Doubles are compared exactly, so setting a
     * field back to exactly the order's value clears the flag.
     */
    private fun isEdited(): Boolean {
        val current = order ?: return false
        return orderPrice != current.priceOpen.takeIf { it > 0 } ||
            stopLimitPrice != current.priceTrigger.takeIf { it > 0 } ||
            takeProfit != current.takeProfit.takeIf { it > 0 } ||
            stopLoss != current.stopLoss.takeIf { it > 0 }
    }

    /**
     * A null value becomes an empty string, which the reducer reads as not set when it decides
     * whether a clear button shows.
     */
    private fun values() = PendingValues(format(orderPrice), format(stopLimitPrice), format(takeProfit), format(stopLoss), digits)

    /**
     * Uses server time when it is positive and the device clock otherwise. A closed market also
     * sends an analytics event that records whether server time was used.
     */
    private suspend fun isMarketTime(): Boolean {
        val serverTime = dateTimeHelper.getServerTime()
        val isOpen = openPositionUseCase.isMarketTime(if (serverTime > 0) serverTime else System.currentTimeMillis())
        if (!isOpen) sendAnalyticsEvent(AnalyticsEvent.CheckMarketTimeFailed(dueToServerTime = serverTime > 0))
        return isOpen
    }

    /**
     * Checks run in order: no order gives null, then no connection, then a closed market, then a
     * missing order price. A request is sent and its id stored only after every check passes, and
     * stop-limit, stop loss and take profit go out as 0.0 when unset.
     */
    private suspend fun confirm(): PendingPositionDialogAction? {
        val current = order ?: return null
        if (!ConnectivityChecker.isConnected(context)) return PendingPositionDialogAction.NoConnection
        if (!isMarketTime()) return PendingPositionDialogAction.NonMarketTime
        val price = orderPrice ?: return PendingPositionDialogAction.ModifyFailed(labelHelper.getLabel("mobile.position.invalid_order_price"))
        modifyRequestId = openPositionSocketUseCase.modifyOrder(current.id, price, stopLimitPrice ?: 0.0, stopLoss ?: 0.0, takeProfit ?: 0.0)
        return PendingPositionDialogAction.ModifyRequested
    }

    /**
     * A null value gives an empty string.
     */
    private fun format(value: Double?): String = value?.let { positionPriceText(it, digits) }.orEmpty()

    private companion object {
        const val DEFAULT_DIGITS = 5
        const val STEP_POINTS = 10
        // Threshold compared with >= against the order type in onScreenOpened.
        const val STOP_LIMIT_TYPE = 6
    }
}
