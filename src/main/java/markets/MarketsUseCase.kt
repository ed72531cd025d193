package markets

/**
 * The economic events of the Markets tab.
 */
class MarketsUseCase(val repository: EconomicCalendarRepository)
