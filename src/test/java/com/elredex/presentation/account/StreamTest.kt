package com.elredex.presentation.account

import org.junit.Assert.assertEquals
import org.junit.Test
import standin.TradingStream

/** The trading stream of an MT5 account, as the stand-in's trade server sees it. */
class StreamTest : AccountAppTest() {

    /** A connection other than [old] that has subscribed to the account state, orders and positions. */
    private fun subscribedStream(old: List<TradingStream.Connection> = emptyList()): TradingStream.Connection {
        var found: TradingStream.Connection? = null
        waitUntil("a subscribed stream") {
            found = backend.stream.streams.firstOrNull { it !in old && it.accountSubscribed && it.ordersSubscribed && it.positionsSubscribed }
            found != null
        }
        return found!!
    }

    /** The main page opens the stream and subscribes; when the trade server drops it, the app connects again. */
    @Test
    fun theStreamSubscribesAndReconnectsWhenTheServerDropsIt() {
        signInToMainPage()
        val first = subscribedStream()
        assertEquals(demoAccounts().first().id, first.accountId)
        // the network probe is off (remote flag): the account updates come at the remote floor
        assertEquals(1000L, first.accountInterval)
        backend.stream.drop()
        subscribedStream(listOf(first))
        waitUntil("one stream") { backend.stream.openConnections == 1 }
    }

    /**
     * With the network probe's remote flag on, a link too slow for the account's updates (remote traffic limit)
     * makes the app subscribe to the account state less often and tell the user so.
     */
    @Test
    fun aSlowLinkSlowsTheAccountUpdatesAndTellsTheUser() {
        remoteConfig(
            "isArmenotechPayloadDownloadingAvailable" to "true",
            "armenotechPayloadDownloadingInterval" to "1",
            "socketTrafficLimiter" to "0.000001"
        )
        accountTab()
        waitUntil("a slower account subscription") { backend.stream.streams.any { it.accountSubscribed && it.accountInterval > 1000 } }
        waitUntil("the slow-updating notice") { isShown("because of a slow connection", partly = true) }
    }

    /** When the trade server refuses the stream's token (401), the app gets a new trade token and connects with it. */
    @Test
    fun aRefusedStreamTokenIsRenewed() {
        signInToMainPage()
        val first = subscribedStream()
        synchronized(backend.state) { backend.state.tradeTokens.clear() }
        backend.stream.drop()
        subscribedStream(listOf(first))
    }

    /** The app going to the background closes the stream, and it stays closed until the app comes back. */
    @Test
    fun theStreamStopsInTheBackground() {
        accountTab()
        subscribedStream()
        // the hub's start may still reconnect for the account it loads (MainPage's UpdateAccountData): let it settle
        Thread.sleep(2_000)
        idle()
        subscribedStream()
        controller.pause().stop()
        waitUntil("no stream") { backend.stream.openConnections == 0 }
        Thread.sleep(3_000)
        idle()
        assertEquals(emptyList<TradingStream.Connection>(), backend.stream.streams)
        controller.start().resume()
        subscribedStream()
    }
}
