/*
 * Builds the Trade tab store by wiring its middlewares, reducer and observers in the constructor,
 * so it is ready once created. Most constructor arguments only pass through to the middlewares.
 * Two use cases are created here from repositories, and one
 * GetInstrumentsForSelectedAccountUseCase instance is shared by both middlewares. The reducer gets
 * the same LabelHelper as TradeMiddleware and uses it for the no-internet message.
 */
package com.elredex.presentation.screens.trade.main.mvi

import account.GetCurrentTradeTokenUseCase
import account.SetActiveAccountUseCase
import accounts.GetInstrumentsForSelectedAccountUseCase
import android.content.Context
import app.socket.SocketRepository
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.trade.main.middleware.TradeMiddleware
import com.elredex.presentation.screens.trade.main.middleware.TradePricesHistoryMiddleware
import com.elredex.presentation.screens.trade.main.observer.TradeAccountObserver
import com.elredex.presentation.screens.trade.main.observer.TradeSocketObserver
import instruments.GetTradingInstrumentCategoriesUseCase
import instruments.InstrumentCategoriesRepository
import market.QuotesRepository
import pricefeed.PriceFeed
import socket.SubscribeOnTicksFilteredUseCase
import tradedetails.TradeDetailSource

/**
 * No argument is kept as a field; each lives on only inside the objects built in init.
 */
class TradeStore(
    context: Context,
    labelHelper: LabelHelper,
    tradeAccountObserver: TradeAccountObserver,
    tradeSocketObserver: TradeSocketObserver,
    getTradingAccountUseCase: GetInstrumentsForSelectedAccountUseCase,
    tradeLimitsProvider: GetCurrentTradeTokenUseCase,
    setActiveAccountUseCase: SetActiveAccountUseCase,
    tradeDetailSource: TradeDetailSource,
    priceFeed: PriceFeed,
    tradeSettingsRepository: SocketRepository,
    defaultPreference: DefaultPreference,
    instrumentsRepository: InstrumentCategoriesRepository,
    quotesRepository: QuotesRepository,
    getUserDataUseCase: GetUserDataUseCase,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
) : Store<TradeState, TradeAction, TradeNews>() {

    init {
        // The category and filtered-tick use cases are built here from instrumentsRepository and
        // tradeSettingsRepository.
        setMiddlewares(
            listOf(
                TradeMiddleware(
                    context,
                    labelHelper,
                    getTradingAccountUseCase,
                    GetTradingInstrumentCategoriesUseCase(instrumentsRepository),
                    setActiveAccountUseCase,
                    tradeDetailSource,
                    priceFeed,
                    SubscribeOnTicksFilteredUseCase(tradeSettingsRepository),
                    getUserDataUseCase,
                    defaultPreference,
                ),
                // Candles are loaded beside the instruments; their result feeds the daily change.
                TradePricesHistoryMiddleware(
                    getTradingAccountUseCase,
                    getActiveCachedAccountUseCase,
                    tradeLimitsProvider,
                    quotesRepository,
                ),
            )
        )
        // Each store gets its own TradeReducer, so the remembered account is not shared between
        // stores.
        setReducer(TradeReducer(labelHelper))
        // Both observers are registered together; the card only follows socket updates once an
        // account update has stored the account.
        setObserver(listOf(tradeAccountObserver, tradeSocketObserver))
    }
}
