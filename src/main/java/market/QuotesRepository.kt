package market

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.candleshistory.CandlePriceHistoryModel

interface QuotesRepository {
    /**
     * The last closed daily candle of each symbol.
     */
    suspend fun getDailyCandles(symbols: List<String>): Result<List<CandlePriceHistoryModel>>
}
