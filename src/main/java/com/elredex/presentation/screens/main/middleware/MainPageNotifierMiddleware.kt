package com.elredex.presentation.screens.main.middleware

import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.main.mvi.MainPageAction
import usecase.MainPageUseCase

/**
 * Asks once per main page, when it first opens, whether the grace-period reminder is due. A sign-in
 * or a PIN login opens a new main page; a return to it (its view created again) does not ask.
 */
class MainPageNotifierMiddleware(
    private val mainPageUseCase: MainPageUseCase
) : Middleware<MainPageAction>() {

    private var isAsked = false

    override suspend fun effect(action: MainPageAction): MainPageAction? =
        when (action) {
            is MainPageAction.OnScreenOpened -> {
                val isFirst = !isAsked
                isAsked = true
                if (isFirst && mainPageUseCase.needShowGracePeriodNotifier()) MainPageAction.ShowGracePeriodNotifier else null
            }
            else -> null
        }
}
