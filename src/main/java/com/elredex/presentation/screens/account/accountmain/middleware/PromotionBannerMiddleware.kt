package com.elredex.presentation.screens.account.accountmain.middleware

import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.promotion.PromotionBannerSignal
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.account.accountmain.mvi.AccountAction
import promotion.GetPromotionBannerUseCase

/**
 * Loads the promotion banner when the tab opens and again on the banner signal (e.g. after a language
 * change); a failed load hides it.
 */
class PromotionBannerMiddleware(
    private val getPromotionBannerUseCase: GetPromotionBannerUseCase
) : Middleware<AccountAction>() {

    override suspend fun effect(action: AccountAction): AccountAction? =
        if (action is AccountAction.OnScreenOpened ||
            (action as? AccountAction.UpdateUserFromObserver)?.signal == PromotionBannerSignal
        ) {
            AccountAction.PromotionBannerLoaded((getPromotionBannerUseCase() as? Result.Success)?.value)
        } else null
}
