package config

/**
 * Switches of the trading part of the app (socket feed, one-symbol screen, trade stub).
 */
object TradingFeatureFlags {

    private const val TICKS_UPDATE_INTERVAL_MS = 1000L

    fun isEnabled(): Boolean = true

    fun isMt5SocketEnabled(): Boolean = isEnabled()

    // Pins of the trading stream host; none shipped, so the stream is not pinned.
    fun getCertificatePins(): Array<String> = emptyArray()

    fun getTicksUpdateInterval(): Long = TICKS_UPDATE_INTERVAL_MS

    fun isOneSymbolScreenEnabled(): Boolean = true

    fun isTradeStubEnabled(): Boolean = true
}
