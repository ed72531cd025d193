/*
 * Declares how the trading instrument categories are loaded, as a suspendable Result of category
 * models.
 */
package instruments

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.instruments.TradingInstrumentCategoriesModel

interface InstrumentCategoriesRepository {
    suspend fun getTradingInstrumentCategories(): Result<List<TradingInstrumentCategoriesModel>>
}
