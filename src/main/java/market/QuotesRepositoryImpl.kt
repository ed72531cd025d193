/*
 * Implements QuotesRepository with one Apollo CandlePriceHistoryQuery for the given symbols. Each
 * returned entry becomes a CandlePriceHistoryModel of symbol and close bid, wrapped in a Result.
 */
package market

import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.candleshistory.CandlePriceHistoryModel
import graphql.CandlePriceHistoryQuery

class QuotesRepositoryImpl(private val apolloClient: ApolloClient) : QuotesRepository {

    override suspend fun getDailyCandles(symbols: List<String>): Result<List<CandlePriceHistoryModel>> = try {
        val response = apolloClient.query(CandlePriceHistoryQuery(Optional.Present(symbols))).execute()
        val data = response.data
        // No data or any GraphQL error gives a Failure with the mapped errors.
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        } else {
            Result.Success(data.candlePriceHistory.map { CandlePriceHistoryModel(symbol = it.symbol, closeBid = it.closeBid) })
        }
    } catch (e: Exception) {
        // Exceptions from the query are returned as a Failure instead of being thrown.
        Result.Failure(exception = e)
    }
}
