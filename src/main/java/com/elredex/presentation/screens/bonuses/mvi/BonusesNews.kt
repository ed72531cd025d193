/*
 * Events of the bonuses screen: navigation with an optional error message, or going back.
 */
package com.elredex.presentation.screens.bonuses.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class BonusesNews : News {
    data class OpenScreenWithPossibleError(
        val errorMessage: String,
        val navDirections: NavDirections?,
    ) : BonusesNews()

    object ComeBack : BonusesNews()
}
