/*
 * A use case built from an InstrumentRepository constructor parameter; it declares no members.
 */
package market

import repository.InstrumentRepository

class GetInstrumentsUseCase(instrumentRepository: InstrumentRepository)
