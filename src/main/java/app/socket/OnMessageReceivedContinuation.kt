/*
 * Processes one incoming socket message. The raw text first goes to the repository's error
 * handling. Gson then reads the message's type field and maps it to a SocketResponseType, falling
 * back to OTHER. Server-time, instruments and account messages are parsed again into their own
 * response classes to update the clock helper, the instruments list, the statistics and the
 * request helper. Every message that gets that far is then emitted with its type and raw text.
 */
package app.socket

import com.elredex.domain.model.socket.ServerTimeModel
import com.elredex.domain.model.socket.SocketInstrumentsResponse
import com.elredex.domain.model.socket.SocketOrderModel
import com.elredex.domain.model.socket.SocketOrderResponse
import com.elredex.domain.model.socket.SocketResponseContract
import com.elredex.domain.model.socket.SocketResponseModel
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.domain.model.socket.SocketServerTimeResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber

/**
 * Holds one message and the repository it updates; each instance is used for a single run.
 */
class OnMessageReceivedContinuation(
    private val repository: SocketRepository,
    private val message: String
) {

    suspend fun run() {
        repository.handleSocketError(message)
        val type = try {
            // The type string is compared against each enum's type value in turn; a string
            // matching none of them, or a missing field, ends in OTHER.
            when ((Gson().fromJson(message, SocketResponseModel::class.java) as SocketResponseModel).type) {
                SocketResponseType.ACCOUNT_TYPE.type -> SocketResponseType.ACCOUNT_TYPE
                SocketResponseType.USER_TYPE.type -> SocketResponseType.USER_TYPE
                SocketResponseType.INSTRUMENTS_TYPE.type -> SocketResponseType.INSTRUMENTS_TYPE
                SocketResponseType.SERVER_TIME_TYPE.type -> SocketResponseType.SERVER_TIME_TYPE
                SocketResponseType.CLOSE_ORDER_TYPE.type -> SocketResponseType.CLOSE_ORDER_TYPE
                SocketResponseType.MODIFY_ORDER_TYPE.type -> SocketResponseType.MODIFY_ORDER_TYPE
                SocketResponseType.SUBSCRIPTIONS_ORDER_TYPE.type -> SocketResponseType.SUBSCRIPTIONS_ORDER_TYPE
                SocketResponseType.SUBSCRIPTIONS_POSITION_TYPE.type -> SocketResponseType.SUBSCRIPTIONS_POSITION_TYPE
                SocketResponseType.FILTERED_TICK_TYPE.type -> SocketResponseType.FILTERED_TICK_TYPE
                else -> SocketResponseType.OTHER
            }
        } catch (exception: Throwable) {
            // Catching Throwable also covers a message that Gson turns into null, since the
            // non-null cast then fails; run() goes on with OTHER instead of stopping.
            SocketResponseType.OTHER
        }
        when (type) {
            SocketResponseType.SERVER_TIME_TYPE -> {
                // Only JsonSyntaxException is caught here. Any other throwable leaves run() early, and
                // postDataAndSendRequest is then never reached.
                val serverTimeMessage = try {
                    (Gson().fromJson(message, SocketServerTimeResponse::class.java) as SocketResponseContract<ServerTimeModel>).body
                } catch (exception: JsonSyntaxException) {
                    null
                }
                // A missing body or missing time leaves the stored server time unchanged.
                val time = serverTimeMessage?.time?.toLong()
                if (time != null) {
                    Timber.d("Socket message received -> Server time: $time")
                    repository.dateTimeHelper.setServerTime(time)
                }
            }

            SocketResponseType.INSTRUMENTS_TYPE -> {
                Timber.d("Socket message received -> Instruments data received")
                val instrumentsResponse = try {
                    (Gson().fromJson(message, SocketInstrumentsResponse::class.java) as SocketResponseContract<List<String>>).body
                } catch (exception: JsonSyntaxException) {
                    null
                }
                if (instrumentsResponse != null) {
                    // Measures the time from the last connection to the arrival of this
                    // instruments list.
                    repository.statistics.downloadingInstrumentsDuration =
                        System.currentTimeMillis() - repository.lastConnectedTime
                    repository.statistics.instrumentsSize = instrumentsResponse.size
                    repository.accountRepository.setInstruments(instrumentsResponse)
                }
            }

            SocketResponseType.ACCOUNT_TYPE -> {
                Timber.d("Socket message received -> Account data received")
                val orderModel = try {
                    (Gson().fromJson(message, SocketOrderResponse::class.java) as SocketResponseContract<SocketOrderModel>).body
                } catch (exception: JsonSyntaxException) {
                    null
                }
                // Both lists must be present; if either is null, the previous counts and
                // statistics stay as they were.
                if (orderModel != null && orderModel.orders != null && orderModel.pendings != null) {
                    // For example, 3 orders and 2 pendings give 5. UpdateOrdersIntervalHandler
                    // multiplies this count by 400 to work out the account update interval.
                    repository.socketRequestHelper.ordersAndPendingsSize =
                        orderModel.orders.size + orderModel.pendings.size
                    repository.statistics.ordersSize =
                        repository.socketRequestHelper.ordersAndPendingsSize
                    // Copies the interval currently in use, so the statistics follow the latest
                    // value set by UpdateOrdersIntervalHandler.
                    repository.statistics.accountUpdateInterval =
                        repository.socketRequestHelper.accountUpdateInterval
                }
            }

            else -> Timber.d("Socket message received -> $message")
        }
        // Reached for every type, OTHER included, after any type-specific handling.
        repository.emitSocketUpdate(type, message)
    }

}
