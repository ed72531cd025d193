package com.elredex.domain.model.socket

/**
 * An instrument the active account may trade (socket INSTRUMENTS list).
 */
data class AccountInstrumentsModel(val symbol: String)
