/*
 * One-off events of the biometric finish screen: go back or open the next destination.
 */
package com.elredex.presentation.screens.biometric.biometricfinish.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class BiometricFinishNews : News {
    object ComeBack : BiometricFinishNews()
    data class OpenNextScreen(val navDirections: NavDirections?) : BiometricFinishNews()
}
