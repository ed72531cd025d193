/*
 * Turns a measured delay into an account update interval. A traffic budget is derived from the
 * delay and scaled by a remote-config multiplier. It is compared with 400 units per order or
 * pending, and the result is raised to a remote-config floor. When the interval changes, the
 * account subscription is renewed with the new timeout. One slow-updating notice may also be
 * emitted. The statistics get the current interval on every call.
 */
package app.socket

import com.elredex.domain.model.socket.SocketInfoType
import com.elredex.domain.model.socket.SocketRequestBody
import com.elredex.domain.model.socket.SocketUpdateModel
import kotlinx.coroutines.launch
import app.config.remoteConfig

class UpdateOrdersIntervalHandler(private val receiver: SocketRepository) : (Long) -> Unit {

    /**
     * Delay is in milliseconds, since it is divided by 1000 to get seconds.
     */
    override fun invoke(delay: Long) {
        // 80 KB of traffic per second of the measured delay
        val maxUpdatesLimitPerSecond = 81920 / (delay / 1000.0)
        // remote config value: activated configs first, then defaults, else 0.0
        val trafficLimiterMultiplier = remoteConfig().getDouble("socketTrafficLimiter")
        val maxUpdatesLimit = maxUpdatesLimitPerSecond * trafficLimiterMultiplier
        // A count of zero is treated as one. Example: a delay of 2000 ms gives 81920 / 2.0 =
        // 40960; a multiplier of 0.5 gives 20480; 10 orders give 10 * 400 / 20480 ≈ 0.195 s, which
        // is 195 ms before the floor is applied.
        val updatesLimitRequirement =
            (if (receiver.socketRequestHelper.ordersAndPendingsSize == 0) 1 else receiver.socketRequestHelper.ordersAndPendingsSize) * 400 / maxUpdatesLimit
        val updateAccountDelay = (updatesLimitRequirement * 1000.0).toLong()
        val minutesError = remoteConfig().getLong("accountUpdateInterval")
        // The remote-config value is the lower bound: with a floor of 1000, the 195 ms above
        // becomes 1000.
        val accountUpdateDelay = updateAccountDelay.coerceAtLeast(minutesError)
        // The subscription is renewed only on a change, so an unchanged interval sends no
        // requests.
        if (receiver.socketRequestHelper.accountUpdateInterval != accountUpdateDelay) {
            receiver.socketRequestHelper.accountUpdateInterval = accountUpdateDelay
            // The old subscription is dropped before a new one is requested with the new timeout;
            // both use request id 1.
            receiver.onMessage(
                receiver.socketRequestHelper.createRequest("AccountStateUnsubscribe", 1L, null)
            )
            receiver.onMessage(
                receiver.socketRequestHelper.createRequest(
                    "AccountStateSubscribe",
                    1L,
                    body = SocketRequestBody.AccountRequestBody(
                        timeout = receiver.socketRequestHelper.accountUpdateInterval
                    )
                )
            )
            // The notice is sent only when the interval is above the floor and no notice has been
            // flagged yet. If socketScope is null, nothing is launched and the flag stays false.
            if (accountUpdateDelay > minutesError && !receiver.isListening) {
                receiver.socketScope?.launch {
                    receiver.socketGlobalObserver.channel.emit(
                        SocketUpdateModel(
                            socketInfoType = SocketInfoType.InfoWithLocalization(
                                labelCode = "mobile.account.orders_slow_updating",
                                value = "${receiver.socketRequestHelper.accountUpdateInterval} ms"
                            )
                        )
                    )
                    receiver.isListening = true
                }
            }
        }
        // Runs whether or not the interval changed.
        receiver.statistics.accountUpdateInterval =
            receiver.socketRequestHelper.accountUpdateInterval
    }

}
