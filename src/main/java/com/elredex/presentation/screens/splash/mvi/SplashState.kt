/*
 * The three splash states; the objects carry nothing beyond their kind.
 */
package com.elredex.presentation.screens.splash.mvi

import com.elredex.presentation.base.mvi.State

sealed class SplashState : State {
    object Loading : SplashState()
    object Default : SplashState()
    object Error : SplashState()
}
