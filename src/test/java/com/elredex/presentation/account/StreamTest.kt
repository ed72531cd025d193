package com.elredex.presentation.account

import org.junit.Assert.assertEquals
import org.junit.Test
import standin.TradingStream

/** Issue 9, job B1: the trading stream of an MT5 account, as the stand-in's trade server sees it. */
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

    /** B1: the main page opens the stream and subscribes; when the trade server drops it, the app connects again. */
    @Test
    fun theStreamSubscribesAndReconnectsWhenTheServerDropsIt() {
        signInToMainPage()
        val first = subscribedStream()
        assertEquals(demoAccounts().first().id, first.accountId)
        backend.stream.drop()
        subscribedStream(listOf(first))
        waitUntil("one stream") { backend.stream.openConnections == 1 }
    }
}
