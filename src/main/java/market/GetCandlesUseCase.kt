/*
 * A use case built from a QuotesRepository constructor parameter; it declares no members.
 */
package market

class GetCandlesUseCase(quotesRepository: QuotesRepository)
