/*
 * Connects SplashStore to BaseViewModel by supplying the state, action and news flows the base
 * class works with.
 */
package com.elredex.presentation.screens.splash.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.splash.mvi.SplashAction
import com.elredex.presentation.screens.splash.mvi.SplashNews
import com.elredex.presentation.screens.splash.mvi.SplashState
import com.elredex.presentation.screens.splash.mvi.SplashStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class SplashViewModel(
    splashStore: SplashStore
) : BaseViewModel<SplashState, SplashAction, SplashNews>() {
    /**
     * Starts in Default, so the shimmer stays hidden until a Loading state arrives.
     */
    override val stateFlow = MutableStateFlow<SplashState>(SplashState.Default)
    override val actionFlow = MutableSharedFlow<SplashAction>()
    /**
     * With no replay, any news emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    override val newsFlow = MutableSharedFlow<SplashNews>()
    override val store: SplashStore = splashStore
}
