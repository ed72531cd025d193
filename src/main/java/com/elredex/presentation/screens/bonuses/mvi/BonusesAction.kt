/*
 * Inputs of the bonuses screen: opening with the refer-a-friend flag, going back, and one click
 * for each bonus section.
 */
package com.elredex.presentation.screens.bonuses.mvi

import com.elredex.presentation.base.mvi.Action

sealed class BonusesAction : Action {
    /**
     * Copied straight into BonusesState.needShowRaF.
     */
    data class OnScreenOpened(val needShowRaF: Boolean) : BonusesAction()
    object OnBackPressed : BonusesAction()
    object OnTradingContestsClicked : BonusesAction()
    object OnReceiveBonusesClicked : BonusesAction()
    object OnPromoCodeClicked : BonusesAction()
    object OnReferFriendsClicked : BonusesAction()
}
