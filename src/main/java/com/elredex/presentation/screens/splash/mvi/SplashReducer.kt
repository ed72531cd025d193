/*
 * Maps each splash action to a state and optional news: opening shows Loading with no news, either
 * navigation result returns to Default and forwards the target, and an error sets Error with its
 * message.
 */
package com.elredex.presentation.screens.splash.mvi

import com.elredex.presentation.base.mvi.Reducer

class SplashReducer : Reducer<SplashState, SplashAction, SplashNews> {

    override suspend fun reduce(
        oldState: SplashState,
        action: SplashAction
    ): Pair<SplashState, SplashNews?> = when (action) {
        is SplashAction.OnScreenOpened -> SplashState.Loading to null
        is SplashAction.OpenNextScreen -> SplashState.Default to SplashNews.OpenNextScreen(action.navDirections)
        is SplashAction.OpenSharedNextScreen -> SplashState.Default to SplashNews.OpenSharedNextScreen(action.navId)
        is SplashAction.ShowError -> SplashState.Error to SplashNews.Message(action.message)
    }
}
