package com.elredex.presentation.screens.main.middleware

import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.main.mvi.MainPageAction
import usecase.MainPageUseCase

/**
 * Asks once, when the page opens, whether the grace-period reminder is due.
 */
class MainPageNotifierMiddleware(
    private val mainPageUseCase: MainPageUseCase
) : Middleware<MainPageAction>() {

    override suspend fun effect(action: MainPageAction): MainPageAction? =
        when (action) {
            is MainPageAction.OnScreenOpened ->
                if (mainPageUseCase.needShowGracePeriodNotifier()) MainPageAction.ShowGracePeriodNotifier else null
            else -> null
        }
}
