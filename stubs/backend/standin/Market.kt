// Stand-in backend for the app's real server (test-side, runs on localhost): the market of the trading stream.
// Instruments with prices that move in small random steps, the contract sizes and digits the profit and
// margin maths needs, and the conversion of a profit or margin into the account's currency at the market's prices.
package standin

import java.util.Random
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.round

class Instrument(val symbol: String, val digits: Int, val contractSize: Double, val category: String, start: Double) {
    var bid: Double = start
    val point: Double get() = 10.0.pow(-digits)
    val spread: Double get() = point * if (category == "forex") 12 else 30
    val ask: Double get() = round2(bid + spread)
    var lastTime: Long = System.currentTimeMillis()

    fun round2(value: Double): Double = round(value * 10.0.pow(digits)) / 10.0.pow(digits)

    /** Quote currency: the last three letters of a currency pair, else USD. */
    val quote: String get() = if (category == "forex") symbol.takeLast(3) else "USD"
    val base: String get() = if (category == "forex") symbol.take(3) else symbol
}

class Market(seed: Long = 20261216L) {
    private val random = Random(seed)

    val instruments: LinkedHashMap<String, Instrument> = linkedMapOf(
        *listOf(
            Instrument("EURUSD", 5, 100_000.0, "forex", 1.08500),
            Instrument("GBPUSD", 5, 100_000.0, "forex", 1.26500),
            Instrument("USDJPY", 3, 100_000.0, "forex", 151.200),
            Instrument("AUDUSD", 5, 100_000.0, "forex", 0.65500),
            Instrument("USDCAD", 5, 100_000.0, "forex", 1.36000),
            Instrument("USDCHF", 5, 100_000.0, "forex", 0.88000),
            Instrument("NZDUSD", 5, 100_000.0, "forex", 0.61000),
            Instrument("EURGBP", 5, 100_000.0, "forex", 0.85800),
            Instrument("EURJPY", 3, 100_000.0, "forex", 164.100),
            Instrument("XAUUSD", 2, 100.0, "metals", 2350.00),
            Instrument("XAGUSD", 3, 5_000.0, "metals", 28.500),
            Instrument("BTCUSD", 2, 1.0, "crypto", 64_000.00),
            Instrument("ETHUSD", 2, 1.0, "crypto", 3_200.00),
            Instrument("US30", 1, 1.0, "indices", 39_000.0),
            Instrument("US500", 1, 1.0, "indices", 5_200.0),
            Instrument("USTEC", 1, 1.0, "indices", 18_200.0),
            Instrument("BRENT", 2, 100.0, "energies", 82.50)
        ).map { it.symbol to it }.toTypedArray()
    )

    operator fun get(symbol: String): Instrument? = instruments[symbol.uppercase()]

    /** Moves one price by a small random step and returns the instrument. */
    @Synchronized
    fun tick(symbol: String): Instrument? {
        val instrument = get(symbol) ?: return null
        val step = instrument.bid * 0.00008 * random.nextGaussian()
        instrument.bid = instrument.round2((instrument.bid + step).coerceAtLeast(instrument.point))
        instrument.lastTime = System.currentTimeMillis()
        return instrument
    }

    /** Price at which a position of [type] closes: a buy (0) sells at the bid, a sell (1) buys at the ask. */
    fun closePrice(instrument: Instrument, type: Int) = if (type == 0) instrument.bid else instrument.ask

    /** Price at which a market order of [type] opens. */
    fun openPrice(instrument: Instrument, type: Int) = if (type == 0) instrument.ask else instrument.bid

    /** Profit in [currency] of [volume] lots of [instrument] opened at [open] and valued at [current]. */
    fun profit(instrument: Instrument, type: Int, volume: Double, open: Double, current: Double, currency: String): Double {
        val direction = if (type == 0) 1 else -1
        val inQuote = (current - open) * direction * volume * instrument.contractSize
        return cents(toUsd(inQuote, instrument.quote) / toUsd(1.0, currency))
    }

    /** Margin in [currency] of a position at [leverage]. */
    fun margin(instrument: Instrument, volume: Double, price: Double, leverage: Int, currency: String): Double {
        val notionalInQuote = volume * instrument.contractSize * price
        return cents(toUsd(notionalInQuote, instrument.quote) / toUsd(1.0, currency) / leverage.coerceAtLeast(1))
    }

    private fun toUsd(amount: Double, currency: String): Double = when {
        currency == "USD" -> amount
        get(currency + "USD") != null -> amount * get(currency + "USD")!!.bid
        get("USD$currency") != null -> amount / get("USD$currency")!!.bid
        else -> amount
    }

    /** Daily candles ending today: close prices walked back from the current bid (same series for a day). */
    fun closeHistory(symbol: String, days: Int): List<Pair<Long, Double>> {
        val instrument = get(symbol) ?: return emptyList()
        val day = 86_400_000L
        val today = System.currentTimeMillis() / day * day
        val walk = Random(symbol.hashCode().toLong() xor (today / day))
        var price = instrument.bid
        val result = ArrayList<Pair<Long, Double>>()
        for (i in 0 until days) {
            result += (today - i * day) to instrument.round2(price)
            price = abs(price * (1 + 0.006 * walk.nextGaussian()))
        }
        return result.reversed()
    }

    companion object {
        fun cents(value: Double) = round(value * 100.0) / 100.0
    }
}
