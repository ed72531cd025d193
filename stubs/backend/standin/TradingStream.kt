// Stand-in backend for the app's real server (test-side, runs on localhost): the trading stream.
// The WebSocket at /api/v2/fxtr/stream?stream-auth=<trade token>&server_code=<server>: JSON messages
// {"type", "id", "body"} both ways (the app's SocketRequestHelper / SocketResponseContract). Requests
// (bodies as the app's SocketRequestBody writes them): Auth, GetUser, GetInstruments, AccountState(Un)Subscribe {timeout}, Orders(Un)Subscribe,
// Positions(Un)Subscribe, TicksFilteredSubscribe {symbols, includeLastTick}, and the trade requests
// (modify / close a position, modify / delete a pending order) applied to the account's state.
// Messages: SERVER_TIME, USER, INSTRUMENTS, ACCOUNT, FILTERED_TICK, CLOSE_ORDER, MODIFY_ORDER,
// SUBSCRIPTIONS_ORDER (state 2 canceled, 4 filled), SUBSCRIPTIONS_POSITION (action 1 opened, 2 changed,
// 3 closed); a rejected request carries body {code, errorMessage, message} with the trade server's code.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.round

class TradingStream(private val backend: StandInBackend) {

    private val gson = Gson()
    private val connections = CopyOnWriteArrayList<Connection>()
    private var ticker: ScheduledExecutorService? = null
    private val state get() = backend.state

    /** Interval of the market loop (prices move, triggers fire, subscribers get ticks and account states). */
    var tickIntervalMs = 500L

    fun start() {
        ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in-market").apply { isDaemon = true } }
            .also { it.scheduleAtFixedRate({ runCatching { step() }.onFailure { e -> e.printStackTrace() } }, tickIntervalMs, tickIntervalMs, TimeUnit.MILLISECONDS) }
    }

    fun stop() {
        ticker?.shutdownNow()
        ticker = null
        connections.forEach { runCatching { it.socket?.close(1001, "Server stopped") } }
        connections.clear()
    }

    /** The listener of one upgraded connection, or null when the token is not a valid trade token. */
    fun accept(token: String?, serverCode: String?): WebSocketListener? {
        val tradeToken = synchronized(state) { token?.let { state.tradeToken(it) } } ?: return null
        val account = synchronized(state) { state.accounts[tradeToken.accountId] } ?: return null
        if (!serverCode.isNullOrEmpty() && serverCode != account.server && serverCode != account.number) return null
        return Connection(account.id)
    }

    /**
     * The open connections of the backend's accounts (their subscriptions), for tests: a stream that an app of an earlier
     * test still holds for an account that [StandInBackend.reset] forgot is not counted.
     */
    val streams: List<Connection> get() = synchronized(state) { connections.filter { it.accountId in state.accounts } }

    val openConnections: Int get() = streams.size

    /** Closes every connection from the server's side, as a restart of the trade server does. */
    fun drop() = connections.forEach { runCatching { it.socket?.close(1012, "Service restart") } }

    inner class Connection(val accountId: String) : WebSocketListener() {
        var socket: WebSocket? = null
        @Volatile var accountInterval: Long = 0
        @Volatile var accountSubscribed = false
        @Volatile var ordersSubscribed = false
        @Volatile var positionsSubscribed = false
        @Volatile var symbols: List<String> = emptyList()
        private var lastAccountSent = 0L
        private var lastServerTimeSent = 0L

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            connections += this
            sendServerTime()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
            if (request == null) {
                send("ERROR", null, mapOf("code" to 400, "errorMessage" to "Malformed request", "message" to "Malformed request"))
                return
            }
            val name = request.str("type") ?: ""
            val id = request.str("id")
            val body = request.get("body")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            handle(name, id, body)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connections -= this
            // The reply echoes the client's close code, as RFC 6455 asks (the app tells its own close, 4444, by it).
            runCatching { webSocket.close(code, null) }.onFailure { webSocket.close(1000, null) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connections -= this
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections -= this
        }

        private fun handle(name: String, id: String?, body: JsonObject) {
            when (name) {
                "Auth" -> {
                    val account = synchronized(state) { state.accounts[accountId] }
                    send("AUTH", id, mapOf("code" to 0, "login" to account?.number))
                    sendServerTime()
                }
                "GetUser" -> sendUser(id)
                "GetInstruments" -> send("INSTRUMENTS", id, state.market.instruments.keys.toList())
                "AccountStateSubscribe" -> {
                    accountInterval = body.num("timeout")?.toLong() ?: 0L
                    accountSubscribed = true
                    sendAccount(id)
                }
                "AccountStateUnsubscribe" -> accountSubscribed = false
                "OrdersSubscribe" -> ordersSubscribed = true
                "OrdersUnsubscribe" -> ordersSubscribed = false
                "PositionsSubscribe" -> positionsSubscribed = true
                "PositionsUnsubscribe" -> positionsSubscribed = false
                "TicksFilteredSubscribe" -> {
                    symbols = body.getAsJsonArray("symbols")?.mapNotNull { runCatching { it.asString.uppercase() }.getOrNull() }
                        ?.filter { state.market[it] != null } ?: emptyList()
                    val withLast = body.get("includeLastTick")?.let { runCatching { it.asBoolean }.getOrNull() } ?: false
                    if (withLast) symbols.forEach { sendTick(it) }
                }
                "GetServerTime" -> sendServerTime(id)
                "ClosePosition" -> trade("CLOSE_ORDER", id) { closePosition(it, body) }
                "ModifyPosition" -> trade("MODIFY_ORDER", id) { modify(it, body, pending = false) }
                "ModifyOrder" -> trade("MODIFY_ORDER", id) { modify(it, body, pending = true) }
                "DeleteOrder" -> trade("CLOSE_ORDER", id) { deleteOrder(it, body) }
                else -> send(name.ifEmpty { "ERROR" }, id, mapOf("code" to 404, "errorMessage" to "Unknown request $name", "message" to "Unknown request $name"))
            }
        }

        /** Runs a trade request on the account; its reply is {code: 0, message} or the trade server's error. */
        private fun trade(replyType: String, id: String?, action: (TradingAccount) -> List<Event>) {
            val (reply, events) = synchronized(state) {
                val account = state.accounts[accountId]
                    ?: return@synchronized mapOf("code" to 404, "errorMessage" to "Account not found", "message" to "Account not found") to emptyList()
                try {
                    val events = action(account)
                    mapOf("message" to "Done", "result" to 10009) to events
                } catch (e: TradeError) {
                    mapOf("code" to e.code, "errorMessage" to e.message, "message" to e.message) to emptyList()
                }
            }
            send(replyType, id, reply)
            publish(accountId, events)
            sendAccount(null)
        }

        fun sendAccount(id: String?) {
            val body = synchronized(state) { state.accounts[accountId]?.let { accountBody(it) } } ?: return
            lastAccountSent = System.currentTimeMillis()
            send("ACCOUNT", id, body)
        }

        fun sendUser(id: String?) {
            val account = synchronized(state) { state.accounts[accountId] } ?: return
            send("USER", id, mapOf("login" to account.number, "balance" to account.balance, "credit" to account.credit,
                "leverage" to account.leverage, "currency" to account.currency))
        }

        fun sendServerTime(id: String? = null) {
            lastServerTimeSent = System.currentTimeMillis()
            send("SERVER_TIME", id, mapOf("time" to backend.now().toString()))
        }

        fun sendTick(symbol: String) {
            val instrument = state.market[symbol] ?: return
            send("FILTERED_TICK", null, mapOf("symbol" to instrument.symbol, "bid" to instrument.bid, "ask" to instrument.ask,
                "time" to instrument.lastTime))
        }

        /** Called by the market loop. */
        fun onStep(now: Long) {
            symbols.forEach { sendTick(it) }
            val interval = accountInterval.coerceAtLeast(MIN_ACCOUNT_INTERVAL_MS)
            if (accountSubscribed && now - lastAccountSent >= interval) sendAccount(null)
            if (now - lastServerTimeSent >= SERVER_TIME_INTERVAL_MS) sendServerTime()
        }

        fun send(type: String, id: String?, body: Any?) {
            val message = LinkedHashMap<String, Any?>()
            message["type"] = type
            if (id != null) message["id"] = id
            message["body"] = body
            socket?.send(gson.toJson(message))
        }
    }

    // ---------------------------------------------------------------- trading

    private class TradeError(val code: Int, override val message: String) : RuntimeException(message)

    /** A change told to the account's subscribers: an order state or a position action. */
    class Event(val order: Boolean, val body: Map<String, Any?>)

    private fun publish(accountId: String, events: List<Event>) {
        if (events.isEmpty()) return
        connections.filter { it.accountId == accountId }.forEach { c ->
            events.forEach { e ->
                if (e.order && c.ordersSubscribed) c.send("SUBSCRIPTIONS_ORDER", null, e.body)
                if (!e.order && c.positionsSubscribed) c.send("SUBSCRIPTIONS_POSITION", null, e.body)
            }
        }
    }

    private fun instrument(body: JsonObject, position: Position? = null): Instrument {
        val symbol = position?.symbol ?: body.str("symbol") ?: throw TradeError(10013, "Invalid request: no symbol")
        return state.market[symbol] ?: throw TradeError(10013, "Unknown symbol $symbol")
    }

    private fun volume(body: JsonObject, max: Double = 100.0): Double {
        val volume = body.num("volume") ?: throw TradeError(10014, "Invalid volume")
        val steps = round(volume * 100)
        if (volume < 0.01 || volume > max + 1e-9 || abs(volume * 100 - steps) > 1e-6) throw TradeError(10014, "Invalid volume")
        return steps / 100
    }

    private fun findPosition(account: TradingAccount, body: JsonObject, pending: Boolean): Position {
        val id = body.str("positionId") ?: body.str("orderId")
        val list = if (pending) account.pendings else account.positions
        return list.firstOrNull { it.id == id } ?: throw TradeError(if (pending) 10027 else 10036, if (pending) "Order $id not found" else "Position $id not found")
    }

    private fun openOrder(account: TradingAccount, body: JsonObject): List<Event> {
        val instrument = instrument(body)
        val type = body.num("type")?.toInt() ?: 0
        if (type !in 0..7) throw TradeError(10013, "Invalid order type")
        val volume = volume(body)
        val sl = body.num("stopLoss") ?: 0.0
        val tp = body.num("takeProfit") ?: 0.0
        if (type <= 1) {
            val price = state.market.openPrice(instrument, type)
            checkStops(type, sl, tp, state.market.closePrice(instrument, type))
            val margin = state.market.margin(instrument, volume, price, account.leverage, account.currency)
            val free = backend.resolvers.equity(account) - backend.resolvers.usedMargin(account)
            if (margin > free) throw TradeError(10019, "Not enough money")
            val position = Position(state.nextPositionId(), instrument.symbol, type, volume, price, sl, tp)
            account.positions += position
            return listOf(Event(true, orderEvent(position, 4)), Event(false, positionEvent(position, 1, 0.0)))
        }
        val price = body.num("price") ?: throw TradeError(10015, "Invalid price")
        val trigger = body.num("stopLimitPrice") ?: 0.0
        checkPendingPrice(instrument, type, price, trigger)
        val order = Position(state.nextPositionId(), instrument.symbol, type, volume, price, sl, tp, trigger)
        account.pendings += order
        return listOf(Event(true, orderEvent(order, 1)))
    }

    private fun closePosition(account: TradingAccount, body: JsonObject): List<Event> {
        val position = findPosition(account, body, pending = false)
        // no volume (or 0) closes the whole position
        val volume = if ((body.num("volume") ?: 0.0) > 0) volume(body, position.volume) else position.volume
        return listOf(Event(false, close(account, position, volume, "client")))
    }

    /** Closes [volume] lots of a position at the market; the realized profit goes to the balance. */
    private fun close(account: TradingAccount, position: Position, volume: Double, closedBy: String): Map<String, Any?> {
        val instrument = state.market[position.symbol]!!
        val price = state.market.closePrice(instrument, position.type)
        val share = volume / position.volume
        val commission = Market.cents(position.commission * share)
        val swap = Market.cents(position.swap * share)
        val profit = state.market.profit(instrument, position.type, volume, position.priceOpen, price, account.currency)
        account.balance = Market.cents(account.balance + profit + commission + swap)
        account.history += ClosedPosition(
            if (share >= 1.0) position.id else state.nextPositionId(), position.symbol, position.type, volume,
            position.priceOpen, price, profit, commission, swap, position.timeCreated, System.currentTimeMillis(),
            closedBy, position.takeProfit, position.stopLoss
        )
        if (share >= 1.0 - 1e-9) account.positions.remove(position)
        else {
            position.volume = round((position.volume - volume) * 100) / 100
            position.commission -= commission
            position.swap -= swap
        }
        return positionEvent(position, if (share >= 1.0 - 1e-9) 3 else 2, profit)
    }

    private fun modify(account: TradingAccount, body: JsonObject, pending: Boolean): List<Event> {
        val position = findPosition(account, body, pending)
        val instrument = instrument(body, position)
        val sl = body.num("stopLoss") ?: position.stopLoss
        val tp = body.num("takeProfit") ?: position.takeProfit
        if (pending) {
            val price = body.num("price") ?: position.priceOpen
            val trigger = body.num("stopLimitPrice") ?: position.priceTrigger
            checkPendingPrice(instrument, position.type, price, trigger)
            // the stops of a stop limit order are checked against the price its limit order will have
            checkStops(if (position.type % 2 == 0) 0 else 1, sl, tp, if (position.type >= 6) trigger else price)
            position.priceOpen = price
            position.priceTrigger = trigger
            position.stopLoss = sl
            position.takeProfit = tp
            return listOf(Event(true, orderEvent(position, 1)))
        }
        checkStops(position.type, sl, tp, state.market.closePrice(instrument, position.type))
        position.stopLoss = sl
        position.takeProfit = tp
        return listOf(Event(false, positionEvent(position, 2, 0.0)))
    }

    private fun deleteOrder(account: TradingAccount, body: JsonObject): List<Event> {
        val order = findPosition(account, body, pending = true)
        account.pendings.remove(order)
        return listOf(Event(true, orderEvent(order, 2)))
    }

    /** Stops of a buy lie below (SL) and above (TP) the price it closes at; a sell's the other way round. */
    private fun checkStops(type: Int, sl: Double, tp: Double, reference: Double) {
        val ok = if (type == 0) (sl == 0.0 || sl < reference) && (tp == 0.0 || tp > reference)
        else (sl == 0.0 || sl > reference) && (tp == 0.0 || tp < reference)
        if (!ok || sl < 0 || tp < 0) throw TradeError(10016, "Invalid stops")
    }

    /**
     * 2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop, 6 buy stop limit, 7 sell stop limit. A stop limit
     * order's [price] is its stop price; when the market reaches it, a limit order at [stopLimit] is placed.
     */
    private fun checkPendingPrice(instrument: Instrument, type: Int, price: Double, stopLimit: Double) {
        val ok = when (type) {
            2 -> price < instrument.ask
            3 -> price > instrument.bid
            4 -> price > instrument.ask
            5 -> price < instrument.bid
            6 -> price > instrument.ask && stopLimit > 0 && stopLimit < price
            7 -> price < instrument.bid && stopLimit > price
            else -> false
        }
        if (!ok || price <= 0) throw TradeError(10015, "Invalid price")
    }

    /** One step of the market: prices move, pending orders and stops fire, subscribers are served. */
    private fun step() {
        val now = System.currentTimeMillis()
        val eventsByAccount = HashMap<String, MutableList<Event>>()
        synchronized(state) {
            state.market.instruments.keys.forEach { state.market.tick(it) }
            state.accounts.values.forEach { account ->
                val events = eventsByAccount.getOrPut(account.id) { mutableListOf() }
                account.pendings.toList().forEach { order ->
                    val instrument = state.market[order.symbol] ?: return@forEach
                    val fires = when (order.type) {
                        2 -> instrument.ask <= order.priceOpen
                        3 -> instrument.bid >= order.priceOpen
                        4 -> instrument.ask >= order.priceOpen
                        5 -> instrument.bid <= order.priceOpen
                        6 -> instrument.ask >= order.priceOpen
                        7 -> instrument.bid <= order.priceOpen
                        else -> false
                    }
                    if (!fires) return@forEach
                    account.pendings.remove(order)
                    if (order.type >= 6) {
                        // a stop limit becomes a limit order at its price
                        val limit = Position(order.id, order.symbol, order.type - 4, order.volume, order.priceTrigger, order.stopLoss, order.takeProfit)
                        account.pendings += limit
                        events += Event(true, orderEvent(limit, 1))
                    } else {
                        val side = order.type % 2
                        val position = Position(order.id, order.symbol, side, order.volume, state.market.openPrice(instrument, side), order.stopLoss, order.takeProfit)
                        account.positions += position
                        events += Event(true, orderEvent(order, 4))
                        events += Event(false, positionEvent(position, 1, 0.0))
                    }
                }
                account.positions.toList().forEach { p ->
                    val instrument = state.market[p.symbol] ?: return@forEach
                    val price = state.market.closePrice(instrument, p.type)
                    val hitSl = p.stopLoss > 0 && (if (p.type == 0) price <= p.stopLoss else price >= p.stopLoss)
                    val hitTp = p.takeProfit > 0 && (if (p.type == 0) price >= p.takeProfit else price <= p.takeProfit)
                    if (hitSl || hitTp) events += Event(false, close(account, p, p.volume, if (hitSl) "sl" else "tp"))
                }
                // stop out below 20 % margin level
                val margin = backend.resolvers.usedMargin(account)
                if (margin > 0 && backend.resolvers.equity(account) / margin < 0.2) {
                    account.positions.toList().forEach { events += Event(false, close(account, it, it.volume, "so")) }
                }
            }
        }
        eventsByAccount.forEach { (id, events) -> publish(id, events) }
        connections.forEach { runCatching { it.onStep(now) } }
    }

    private fun accountBody(account: TradingAccount): Map<String, Any?> {
        val equity = backend.resolvers.equity(account)
        val margin = backend.resolvers.usedMargin(account)
        return mapOf(
            "account" to mapOf(
                "login" to account.number, "balance" to account.balance, "equity" to equity,
                "profit" to Market.cents(equity - account.balance), "margin" to margin,
                "freeMargin" to Market.cents(equity - margin),
                "marginLevel" to (if (margin > 0) Market.cents(equity / margin * 100) else 0.0),
                "leverage" to account.leverage, "currency" to account.currency
            ),
            "orders" to account.positions.map { positionBody(it, account.currency) },
            "pendings" to account.pendings.map { positionBody(it, account.currency) }
        )
    }

    private fun positionBody(p: Position, currency: String): Map<String, Any?> {
        val instrument = state.market[p.symbol]
        val current = instrument?.let { if (p.type <= 1) state.market.closePrice(it, p.type) else if (p.type % 2 == 0) it.ask else it.bid } ?: 0.0
        return mapOf(
            "id" to p.id, "symbol" to p.symbol, "type" to p.type, "volume" to p.volume, "priceOpen" to p.priceOpen,
            "priceCurrent" to current, "priceTrigger" to p.priceTrigger, "stopLoss" to p.stopLoss, "takeProfit" to p.takeProfit,
            "profit" to (if (p.type <= 1) backend.resolvers.floatingProfit(p, currency, net = false) else 0.0),
            "swap" to Market.cents(p.swap), "commission" to (if (p.type <= 1) Market.cents(p.commission) else 0.0),
            "digits" to (instrument?.digits ?: 5), "timeCreated" to p.timeCreated
        )
    }

    private fun orderEvent(p: Position, orderState: Int) = mapOf("id" to p.id, "symbol" to p.symbol, "state" to orderState, "volume" to p.volume)

    private fun positionEvent(p: Position, action: Int, profit: Double) = mapOf("id" to p.id, "symbol" to p.symbol, "action" to action, "profit" to profit)

    /** Opens a position for a test or the start command's demo data, as a trade request would. */
    fun open(accountId: String, symbol: String, type: Int, volume: Double, price: Double? = null, sl: Double = 0.0, tp: Double = 0.0): String {
        val body = JsonObject().apply {
            addProperty("symbol", symbol); addProperty("type", type); addProperty("volume", volume)
            price?.let { addProperty("price", it) }; addProperty("stopLoss", sl); addProperty("takeProfit", tp)
        }
        val events = synchronized(state) { openOrder(state.accounts.getValue(accountId), body) }
        publish(accountId, events)
        return events.first().body["id"].toString()
    }

    companion object {
        const val MIN_ACCOUNT_INTERVAL_MS = 250L
        const val SERVER_TIME_INTERVAL_MS = 10_000L

        private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString
        private fun JsonObject.num(name: String): Double? =
            get(name)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }
    }
}
