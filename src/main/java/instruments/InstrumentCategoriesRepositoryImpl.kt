/*
 * Loads the trading instrument categories with one Apollo query and turns each one into a
 * TradingInstrumentCategoriesModel inside a Result. If there is no data or any GraphQL error, the
 * result is a Failure carrying the mapped errors. Any other thrown exception becomes a Failure
 * holding it, except cancellation, which is thrown again.
 */
package instruments

import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.instruments.TradingCategoryType
import com.elredex.domain.model.instruments.TradingInstrumentCategoriesModel
import graphql.TradingInstrumentCategoriesQuery
import kotlin.coroutines.cancellation.CancellationException

class InstrumentCategoriesRepositoryImpl(private val apolloClient: ApolloClient) : InstrumentCategoriesRepository {

    override suspend fun getTradingInstrumentCategories(): Result<List<TradingInstrumentCategoriesModel>> = try {
        val response = apolloClient.query(TradingInstrumentCategoriesQuery()).execute()
        val data = response.data
        // A response that has data but also errors still counts as a failure.
        if (data == null || response.hasErrors()) {
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        } else {
            // Non-numeric ids are 1-based positions: a name id at index 2 becomes 3.
            Result.Success(
                data.tradingInstrumentCategories.mapIndexed { index, category ->
                    TradingInstrumentCategoriesModel(
                        // Ids that are names ("forex") are numbered in the server's order.
                        categoryId = category.categoryId.toIntOrNull() ?: (index + 1),
                        categoryName = category.categoryName,
                        categoryPriority = category.categoryPriority,
                        categoryType = if (category.categoryType.equals("FAVORITE", ignoreCase = true)) {
                            // Only the type FAVORITE, in any letter case, marks the favourites
                            // category; any other string becomes DEFAULT.
                            TradingCategoryType.FAVORITE
                        } else {
                            TradingCategoryType.DEFAULT
                        },
                        categoryInstruments = category.categoryInstruments.map {
                            TradingInstrumentCategoriesModel.CategoryInstrument(it.instrumentSystemName)
                        },
                    )
                }
            )
        }
    } catch (e: CancellationException) {
        // Thrown again so that coroutine cancellation is not turned into a Failure by the general
        // catch below.
        throw e
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }
}
