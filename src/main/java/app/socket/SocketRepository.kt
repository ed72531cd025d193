/*
 * Keeps one OkHttp WebSocket stream to a trading host open, but only for an account whose platform
 * is "mt5" while the MT5 socket feature flag is on. onConnected builds the listener and socket
 * through initConnection and connectWebSocket and starts the payload downloader. When the socket
 * opens, subscribeOnEverything sends the authentication, user, account, order, position, optional
 * instrument and tick requests. Incoming messages and failures are passed, together with this
 * repository, to continuation classes on socketScope. The socket, listener, scope, timestamps and
 * statistics are shared by all methods and cleared by resetConnection, which
 * reconnectOnUnplannedClose runs before initConnection.
 */
package app.socket

import account.AccountRepository
import data.repository.analytics.AnalyticsRepository
import android.content.Context
import app.socket.worker.ArmenotechPayloadDownloader
import com.google.gson.Gson
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.SocketErrorResponse
import com.elredex.domain.model.socket.SocketErrorType
import com.elredex.domain.model.socket.SocketRequestBody
import com.elredex.domain.model.socket.SocketResponseType
import com.elredex.domain.model.socket.SocketStatisticsModel
import com.elredex.domain.model.socket.SocketUpdateModel
import config.TradingFeatureFlags
import datetime.DateTimeHelper
import errors.SocketErrorCodes
import exceptions.SocketConnectionException
import io.sentry.Hint
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locale.LocaleHelper
import network.LanguageInterceptor
import app.channel.ActionChannelHolder
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import remoteconfig.RemoteConfig
import request.SocketRequestHelper
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SocketRepository(
    val socketGlobalObserver: ActionChannelHolder,
    val accountRepository: AccountRepository,
    private val localeHelper: LocaleHelper,
    private val analyticsRepository: AnalyticsRepository,
    private val armenotechPayloadDownloader: ArmenotechPayloadDownloader,
    val context: Context,
    val dateTimeHelper: DateTimeHelper,
    val socketRequestHelper: SocketRequestHelper
) : SocketListener {

    /**
     * Every outbound request goes through here; the safe call means a request made while no socket
     * exists is dropped without error.
     */
    override fun onMessage(request: String) {
        Timber.d("Socket request -> $request")
        webSocket?.send(request)
    }

    override fun onConnected() {
        if (isConnectionBlocked()) return

        // The connection state is checked before and again inside the lock, so two concurrent
        // calls cannot both create a socket; if a socket already exists, only the subscriptions
        // are sent again.
        if (webSocket == null) synchronized(tag) {
            if (isConnectionBlocked() || webSocket != null) return@synchronized

            initConnection()
            // The downloader starts only when a new connection is created here, not on a
            // re-subscribe.
            armenotechPayloadDownloader.startDownloading(UpdateOrdersIntervalHandler(this))
        }
        else socketScope?.launch { subscribeOnEverything() }
    }

    /**
     * Sends unsubscribe requests plus a tick subscription with an empty symbol list, but does not
     * close the socket; resetConnection calls this first so these requests go out before the
     * close.
     */
    override fun onDisconnected() {
        listOf(
            socketRequestHelper.createRequest("AccountStateUnsubscribe", 1, null),
            socketRequestHelper.createRequest("OrdersUnsubscribe", 1, null),
            socketRequestHelper.createRequest("PositionsUnsubscribe", 1, null),
            socketRequestHelper.createRequest(
                "TicksFilteredSubscribe",
                1,
                SocketRequestBody.SubscribeOnFilteredTicksBody(emptyList(), true)
            )
        ).forEach { onMessage(it) }
    }

    override fun subscribe(symbols: List<String>) {
        // The symbols are stored even when blocked or disconnected, so the next
        // subscribeOnEverything picks them up.
        socketRequestHelper.symbols = symbols

        if (!isConnectionBlocked() && webSocket != null)
            onMessage(
                socketRequestHelper.createRequest(
                    "TicksFilteredSubscribe",
                    1,
                    SocketRequestBody.SubscribeOnFilteredTicksBody(socketRequestHelper.symbols, true)
                )
            )
    }

    override fun clearData() {
        analyticsRepository.sendEvent(
            AnalyticsEvent.SocketClosed(
                armenotechPayloadDownloader.statisticsModel,
                statistics.apply {
                    // apply updates the shared statistics before the event is built, using
                    // connectionStartTime set by initConnection.
                    socketConnectionDuration = System.currentTimeMillis() - connectionStartTime
                }
            )
        )
        // Cleared only after the event has been built from the same instance.
        statistics.clearData()

        armenotechPayloadDownloader.stopDownloading()

        resetConnection()
    }

    // Socket methods/properties

    var webSocket: WebSocket? = null
    /**
     * connectWebSocket returns early while this is null, so a socket can only be opened after
     * initConnection has assigned it.
     */
    var webSocketListener: WebSocketListener? = null
    /**
     * Used as the lock object in both onConnected and initConnection.
     */
    private val tag = SocketRepository::class.java.simpleName
    val statistics = SocketStatisticsModel()
    /**
     * A new scope is created per initConnection and cancelled in resetConnection, which also
     * cancels pending message handlers and delayed requests.
     */
    var socketScope: CoroutineScope? = null

    var connectionStartTime: Long = 0
    var lastConnectedTime: Long = 0

    /**
     * Set to false when the socket opens.
     */
    var isConnecting: Boolean = false
    var isListening: Boolean = false

    /**
     * The order matters: unsubscribes are sent while the socket still exists, then the socket is
     * closed and the fields are nulled so onConnected sees no connection.
     */
    fun resetConnection() {
        onDisconnected()
        socketRequestHelper.attemptCount = 0
        // Reloads the interval that subscribeOnEverything sends in AccountStateSubscribe.
        socketRequestHelper.accountUpdateInterval =
            RemoteConfig.getInstance().getLong("accountUpdateInterval")

        runCatching {
            // Closing with 4444 tells the listener's onClosing not to reconnect.
            webSocket?.close(4444, "Manual close")
            socketScope?.cancel()
        }

        socketRequestHelper.resetRequestCounter()
        webSocket = null
        webSocketListener = null
        isListening = false
    }

    /**
     * Example: platform "mt5" with the flag on gives false (allowed); "mt5" with the flag off
     * gives true; any other platform or no current account gives true.
     */
    fun isConnectionBlocked(): Boolean {
        val isArmenotech = accountRepository.getCurrentAccount()?.platform == "mt5"
        return if (isArmenotech) !TradingFeatureFlags.isMt5SocketEnabled()
        else true
    }

    fun connectWebSocket() {
        val listener = webSocketListener ?: return
        runCatching {
            val data = accountRepository.getTradeToken()
            val connectionTimeout = RemoteConfig.getInstance().getLong("socketConnectionTimeout")
            // A missing token falls back to empty host, token and server code, so the link is
            // still built.
            val host = data?.tradingHost ?: ""
            // Pins the certificates from the feature flags to the trading host only.
            val certificatePinner = CertificatePinner.Builder()
                .add(host, *TradingFeatureFlags.getCertificatePins())
                .build()

            // The remote config timeout is used in seconds for both connecting and reading.
            val client = OkHttpClient.Builder()
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .readTimeout(connectionTimeout, TimeUnit.SECONDS)
                .addInterceptor(LanguageInterceptor(localeHelper))
                .hostnameVerifier(SocketHostnameVerifier())
                .certificatePinner(certificatePinner)
                .build()
            val token = data?.tradingToken ?: ""
            val link = "wss://$host/api/v2/fxtr/stream?stream-auth=$token" +
                "&server_code=${data?.tradingServerCode ?: ""}"
            // the token is masked so that it never reaches the log
            val loggedLink = if (token.isEmpty()) link else link.replace(token, "***")
            Timber.d("Socket connection try to open with token -> ${if (token.isEmpty()) "" else "***"}")
            Timber.d("Socket connection try to open with link -> $loggedLink")
            // newWebSocket returns at once; the open, messages and failures arrive later through
            // the listener.
            webSocket = client.newWebSocket(
                Request.Builder().url(link).build(),
                listener
            )
        }.onFailure {
            // Any throw while building the client or request is reported to Sentry, and webSocket
            // keeps its previous value.
            Sentry.captureException(it)
        }
    }

    /**
     * Only USER_TYPE responses trigger a follow-up: after 15 seconds a GetUser request is sent
     * with a fresh id from nextRequestId, unlike the fixed id 1 used for subscriptions. The delay
     * is cancelled if the scope is cancelled first.
     */
    private suspend fun sendCorrectRequestIfNeed(socketResponseType: SocketResponseType) {
        when (socketResponseType) {
            SocketResponseType.USER_TYPE -> {
                delay(TimeUnit.SECONDS.toMillis(15))
                onMessage(
                    socketRequestHelper.createRequest(
                        "GetUser",
                        socketRequestHelper.nextRequestId(),
                        null
                    )
                )
            }
            else -> {
            }
        }
    }

    fun initConnection() {
        if (isConnectionBlocked()) return

        synchronized(tag) {
            // A fresh scope is needed because resetConnection cancels the previous one, and a
            // cancelled scope cannot launch.
            socketScope = CoroutineScope(Dispatchers.IO)
            connectionStartTime = System.currentTimeMillis()

            webSocketListener = object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Timber.d("Socket connection opened with response -> $response")
                    // Measures the time from initConnection to the open.
                    statistics.socketConnectDuration = System.currentTimeMillis() - connectionStartTime
                    isConnecting = false
                    socketScope?.launch {
                        subscribeOnEverything()
                    }
                }

                // reconnect on unplanned closing; code 4444 marks a manual close
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Timber.d("Socket connection is closing with code -> $code and reason -> $reason")
                    if (code != 4444) reconnectOnUnplannedClose(reason)
                }

                // reconnect on connection failure
                override fun onFailure(
                    webSocket: WebSocket,
                    t: Throwable,
                    response: Response?
                ) {

                    Timber.d("Socket connection received failure -> ${t.localizedMessage} with code - ${response?.code}")
                    // Token refresh or data clearing runs in a coroutine because this callback is
                    // not a suspend context.
                    socketScope?.launch {
                        UpdateTokenOrClearDataContinuation(t, this@SocketRepository, response).run()
                    }
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Each text frame gets its own coroutine on the IO dispatcher, so the handling
                    // of consecutive messages can overlap.
                    socketScope?.launch {
                        OnMessageReceivedContinuation(this@SocketRepository, text).run()
                    }
                }
            }
            // Called inside the lock after the listener is assigned, because connectWebSocket
            // needs it.
            connectWebSocket()
        }
    }

    // reports an error payload and forwards the mapped error to the global socket channel
    suspend fun handleSocketError(response: String) {
        // Malformed JSON or any throw while emitting is swallowed here.
        runCatching {
            val errorResponse = Gson().fromJson(response, SocketErrorResponse::class.java)
            val body = errorResponse.body ?: return@runCatching
            val errorMessage = body.errorMessage
            // A code of 0 or an empty message is treated as no error, and nothing is sent.
            if (body.code != 0 && !errorMessage.isNullOrEmpty()) {
                // The maps are checked in order: without localization, then with localization,
                // then other errors. An unknown code still becomes an OtherError with an empty
                // name.
                val type: SocketErrorType = when {
                    SocketErrorCodes.errorsWithoutLocalization.containsKey(body.code) ->
                        SocketErrorType.ErrorWithoutLocalization(
                            SocketErrorCodes.errorsWithoutLocalization[body.code] ?: "",
                            body.code,
                            body.errorMessage ?: ""
                        )
                    SocketErrorCodes.errorsWithLocalization.containsKey(body.code) ->
                        SocketErrorType.ErrorWithLocalization(
                            SocketErrorCodes.errorsWithLocalization[body.code] ?: "",
                            body.code,
                            body.errorMessage ?: ""
                        )
                    SocketErrorCodes.otherErrors.containsKey(body.code) ->
                        SocketErrorType.OtherError(
                            SocketErrorCodes.otherErrors[body.code] ?: "",
                            body.code,
                            body.errorMessage ?: ""
                        )
                    else -> SocketErrorType.OtherError("", body.code, body.errorMessage ?: "")
                }
                // The analytics event carries the response type, the account id (empty if none),
                // and the mapped code and name.
                analyticsRepository.sendEvent(
                    AnalyticsEvent.SocketHasError(
                        errorResponse.type,
                        accountRepository.getCurrentAccount()?.id ?: "",
                        type.code.toString(),
                        type.name
                    )
                )
                socketGlobalObserver.channel.emit(SocketUpdateModel(errorType = type))
            }
        }
    }

    // broadcast of incoming socket message to global socket channel
    suspend fun emitSocketUpdate(type: SocketResponseType, response: String) {
        socketGlobalObserver.channel.emit(SocketUpdateModel(type, response))
        // Emitted first, so subscribers see the response before any 15-second follow-up starts.
        sendCorrectRequestIfNeed(type)
    }

    fun reconnectOnUnplannedClose(reason: String) {
        Timber.d("Socket connection is reconnected due to unplanned closing")
        // Records the session length up to the unplanned close.
        statistics.socketConnectionDuration = System.currentTimeMillis() - connectionStartTime
        statistics.unplannedDisconnections++
        Sentry.captureException(SocketConnectionException(reason), Hint().apply {
            set("error_type", "socket_connection_error")
        })
        // The reset closes with 4444, so this manual close does not trigger a second reconnect
        // through onClosing.
        resetConnection()
        initConnection()
    }

    suspend fun subscribeOnEverything() {
        // Authentication and user requests go first, ahead of the subscriptions.
        onMessage(socketRequestHelper.authRequest)
        onMessage(socketRequestHelper.userRequest)

        onMessage(
            socketRequestHelper.createRequest(
                "AccountStateSubscribe",
                1,
                SocketRequestBody.AccountRequestBody(
                    socketRequestHelper.accountUpdateInterval
                )
            )
        )

        onMessage(
            socketRequestHelper.createRequest(
                "OrdersSubscribe",
                1,
                null
            )
        )

        onMessage(
            socketRequestHelper.createRequest(
                "PositionsSubscribe",
                1,
                null
            )
        )

        val instrumentsListInfo = accountRepository.getAccountInstruments()
        // Instruments are requested only when the stored list failed to load or loaded as null;
        // the one-second delay comes before the request.
        if (instrumentsListInfo is Result.Failure || instrumentsListInfo is Result.Success && instrumentsListInfo.value == null) {
            delay(TimeUnit.SECONDS.toMillis(1))
            lastConnectedTime = System.currentTimeMillis()

            onMessage(
                socketRequestHelper.instrumentsRequest
            )
        }

        // The tick subscription is sent last and uses the symbols last stored by subscribe.
        onMessage(
            socketRequestHelper.createRequest(
                "TicksFilteredSubscribe",
                1,
                SocketRequestBody.SubscribeOnFilteredTicksBody(
                    socketRequestHelper.symbols, true
                )
            )
        )
    }
}
