/*
 * Immutable screen state holding the toolbar and four entry titles, plus whether the refer-friends
 * entry shows, defaulting to empty and hidden.
 */
package com.elredex.presentation.screens.bonuses.mvi

import com.elredex.presentation.base.mvi.State

data class BonusesState(
    val toolbarTitle: String = "",
    val tradingContestsTitle: String = "",
    val receiveBonusesTitle: String = "",
    val promoCodeTitle: String = "",
    val referFriendsTitle: String = "",
    val needShowRaF: Boolean = false
) : State
