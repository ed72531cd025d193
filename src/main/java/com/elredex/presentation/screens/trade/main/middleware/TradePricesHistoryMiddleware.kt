/*
 * Fetches daily candles at most once per account. Account data, instrument updates and screen
 * resumes each trigger a check, and a new account selection clears the remembered id so that the
 * next trigger loads again. Only mt5 accounts that are not wallets, that have instruments and a
 * trade token, are loaded.
 */
package com.elredex.presentation.screens.trade.main.middleware

import account.GetCurrentTradeTokenUseCase
import accounts.GetInstrumentsForSelectedAccountUseCase
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.trade.main.mvi.TradeAction
import logging.recordException
import market.QuotesRepository
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the last daily candle of every instrument of the active account once per account; the
 * daily change of the Trade tab is computed against its close bid.
 */
class TradePricesHistoryMiddleware(
    private val getInstrumentsForSelectedAccountUseCase: GetInstrumentsForSelectedAccountUseCase,
    private val getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    private val getCurrentTradeTokenUseCase: GetCurrentTradeTokenUseCase,
    private val quotesRepository: QuotesRepository,
) : Middleware<TradeAction>() {

    /**
     * Id of the account whose candles were loaded; it is set only after a successful fetch, so a
     * failure retries on the next trigger.
     */
    private var loadedForAccountId: String? = null

    override suspend fun effect(action: TradeAction): TradeAction? {
        return when (action) {
            is TradeAction.OnNewAccountSelected -> {
                loadedForAccountId = null
                null
            }
            is TradeAction.UpdateAccountData,
            is TradeAction.OnInstrumentsUpdated,
            is TradeAction.OnScreenResumed -> loadPricesHistoryIfNeed()
            else -> null
        }
    }

    private suspend fun loadPricesHistoryIfNeed(): TradeAction? {
        val account = (getActiveCachedAccountUseCase() as? Result.Success)?.value ?: return null
        // Example: an mt5 account with id A that has loaded once returns null on later resumes
        // until OnNewAccountSelected clears the id; other platforms and wallets never load.
        if (account.platform != "mt5" || account.isWallet || loadedForAccountId == account.id) return null
        return runCatching {
            // A failed instrument load gives an empty list and so no fetch.
            val symbols = (getInstrumentsForSelectedAccountUseCase.execute() as? Result.Success)
                ?.value.orEmpty()
                .map { it.symbol }
            // Without a trade token there is no live bid to compare with.
            if (symbols.isEmpty() || getCurrentTradeTokenUseCase() !is Result.Success) return null
            when (val result = quotesRepository.getDailyCandles(symbols)) {
                is Result.Success -> {
                    loadedForAccountId = account.id
                    TradeAction.OnPricesHistoryLoadedSuccessful(result.value)
                }
                is Result.Failure -> null
            }
        }.getOrElse {
            // Cancellation is rethrown so the coroutine still stops; any other error is logged,
            // recorded and treated as no result.
            if (it is CancellationException) throw it
            Timber.e(it)
            recordException(it)
            null
        }
    }
}
