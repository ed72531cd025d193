package com.elredex.presentation.screens.markets.main.middleware

import com.elredex.domain.model.account.AccountObserverModel
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.markets.main.mvi.MarketsAction
import marketdata.MarketsDataUseCase

/**
 * Fills the account card at once on opening; later changes come from the account observer.
 */
class MarketsAccountMiddleware(
    private val marketsDataUseCase: MarketsDataUseCase,
) : Middleware<MarketsAction>() {
    override suspend fun effect(action: MarketsAction): MarketsAction? = when (action) {
        is MarketsAction.OnScreenOpened -> marketsDataUseCase()?.let {
            MarketsAction.UpdateAccountData(AccountObserverModel(account = it))
        }
        else -> null
    }
}
