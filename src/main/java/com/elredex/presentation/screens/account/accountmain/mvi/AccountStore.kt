/*
 * Assembles the account screen's store from its dependencies: three middlewares, the reducer and
 * three observers, each built or passed in once in init.
 */
package com.elredex.presentation.screens.account.accountmain.mvi

import account.AccountRepository
import account.GetActiveAccountUseCase
import com.elredex.domain.usecase.account.GetActiveCachedAccountUseCase
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.account.accountmain.middleware.AccountMiddleware
import com.elredex.presentation.screens.account.accountmain.middleware.OrderResultAnalyticsMiddleware
import com.elredex.presentation.screens.account.accountmain.middleware.PromotionBannerMiddleware
import com.elredex.presentation.screens.account.accountmain.observer.AccountMainObserver
import com.elredex.presentation.screens.account.accountmain.observer.AccountSocketObserver
import com.elredex.presentation.screens.account.accountmain.observer.UserBannerObserver
import promotion.GetPromotionBannerUseCase

/**
 * The constructor parameters are not kept as properties. Each goes to exactly one component,
 * except labelHelper, which both AccountMiddleware and AccountReducer receive.
 */
class AccountStore(
    labelHelper: LabelHelper,
    getActiveCachedAccountUseCase: GetActiveCachedAccountUseCase,
    getActiveAccountUseCase: GetActiveAccountUseCase,
    accountRepository: AccountRepository,
    accountMainObserver: AccountMainObserver,
    accountSocketObserver: AccountSocketObserver,
    userBannerObserver: UserBannerObserver,
    getPromotionBannerUseCase: GetPromotionBannerUseCase,
    sendAnalyticsEventUseCase: SendAnalyticsEventUseCase
) : Store<AccountState, AccountAction, AccountNews>() {
    init {
        // The middlewares are passed as one list. AccountMiddleware gets the account use cases and
        // the repository, and each of the other two gets a single use case.
        setMiddlewares(
            listOf(
                AccountMiddleware(labelHelper, getActiveCachedAccountUseCase, getActiveAccountUseCase, accountRepository),
                PromotionBannerMiddleware(getPromotionBannerUseCase),
                OrderResultAnalyticsMiddleware(sendAnalyticsEventUseCase)
            )
        )
        // The reducer reads its label text from the same LabelHelper that AccountMiddleware uses.
        setReducer(AccountReducer(labelHelper))
        setObserver(listOf(accountMainObserver, accountSocketObserver, userBannerObserver))
    }
}
