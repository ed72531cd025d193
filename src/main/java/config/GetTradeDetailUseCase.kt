/*
 * Takes a TradeDetailSource as a plain constructor parameter, not a stored property.
 */
package config

import tradedetails.TradeDetailSource

class GetTradeDetailUseCase(tradeDetailSource: TradeDetailSource)
