package pricefeed

import tradedetails.TradeDetailSource

// Icons are served next to the trade-detail host under /icons, named by the symbol without suffix.
fun instrumentIconUrl(host: String, symbol: String): String =
    TradeDetailSource.rootOf(host) + "/icons/${symbol.substringBefore('.').uppercase()}.png"

fun defaultInstrumentIconUrl(host: String): String = TradeDetailSource.rootOf(host) + "/icons/default.png"
