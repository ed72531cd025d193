package pricefeed

/**
 * Names, icons and price texts of trading instruments.
 */
interface PriceFeed {

    /**
     * The symbol without its server suffix ("EURUSD.m" -> "EURUSD"), so favourites survive a
     * change of account or server.
     */
    fun getInstrumentName(symbol: String): String

    fun getInstrumentIconUrl(host: String, symbol: String): String

    fun getInstrumentDefaultIconUrl(host: String): String

    suspend fun getInstrumentDescription(symbol: String): String

    fun formatPrice(price: Double, digits: Int): String
}
