/*
 * A use case built from a QuotesRepository constructor parameter; it declares no members.
 */
package market

class GetQuotesUseCase(quotesRepository: QuotesRepository)
