/*
 * Turns instrument symbols into display names, icon links, translated descriptions and prices for
 * the trading screens. Names drop the server suffix and are upper-cased. Descriptions are looked
 * up as labels keyed by the lower-cased name.
 */
package pricefeed

import android.content.Context
import com.elredex.presentation.helper.LabelHelper
import java.text.NumberFormat

class PriceFeedImpl(
    private val labelHelper: LabelHelper,
    private val context: Context,
) : PriceFeed {

    override fun getInstrumentName(symbol: String): String = symbol.substringBefore('.').uppercase()

    override fun getInstrumentIconUrl(host: String, symbol: String): String = instrumentIconUrl(host, symbol)

    override fun getInstrumentDefaultIconUrl(host: String): String = defaultInstrumentIconUrl(host)

    override suspend fun getInstrumentDescription(symbol: String): String =
        labelHelper.getLabel("mobile.instruments.${getInstrumentName(symbol).lowercase()}.description")

    override fun formatPrice(price: Double, digits: Int): String =
        NumberFormat.getNumberInstance(context.resources.configuration.locales[0]).apply {
            isGroupingUsed = false
            minimumFractionDigits = digits
            maximumFractionDigits = digits
        }.format(price)
}
