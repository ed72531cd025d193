/*
 * Handles the bonuses screen: opening builds the labelled state, and back sends ComeBack. Each
 * section click becomes a navigation to the Spa screen for its endpoint type, titled by the label
 * that type maps to.
 */
package com.elredex.presentation.screens.bonuses.mvi

import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.bonuses.ui.BonusesFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

class BonusesReducer(
    private val labelHelper: LabelHelper,
) : Reducer<BonusesState, BonusesAction, BonusesNews> {

    /**
     * The when is exhaustive over BonusesAction, so a new action needs a branch here.
     */
    override suspend fun reduce(oldState: BonusesState, action: BonusesAction): Pair<BonusesState, BonusesNews?> =
        when (action) {
            is BonusesAction.OnScreenOpened -> BonusesState(
                toolbarTitle = labelHelper.getLabel("mobile.bonuses.title"),
                tradingContestsTitle = labelHelper.getLabel("mobile.bonuses.trading_contests"),
                receiveBonusesTitle = labelHelper.getLabel("mobile.bonuses.receive_bonuses"),
                promoCodeTitle = labelHelper.getLabel("mobile.bonuses.promo_code"),
                referFriendsTitle = labelHelper.getLabel("mobile.bonuses.refer_friends"),
                needShowRaF = action.needShowRaF,
            ) to null

            is BonusesAction.OnBackPressed -> oldState to BonusesNews.ComeBack
            is BonusesAction.OnTradingContestsClicked -> oldState to openSpa(SpaEndpointType.SPA_TRADING_CONTESTS)
            is BonusesAction.OnReceiveBonusesClicked -> oldState to openSpa(SpaEndpointType.SPA_RECEIVE_BONUSES)
            is BonusesAction.OnPromoCodeClicked -> oldState to openSpa(SpaEndpointType.SPA_PROMO_CODE)
            is BonusesAction.OnReferFriendsClicked -> oldState to openSpa(SpaEndpointType.SPA_REFER_FRIENDS)
        }

    /**
     * errorMessage is always empty here, so the news only navigates. The screen title comes from
     * the label key that the endpoint type maps to through getSpaTitleLabelKey.
     */
    private suspend fun openSpa(endpointType: SpaEndpointType) = BonusesNews.OpenScreenWithPossibleError(
        errorMessage = "",
        navDirections = BonusesFragmentDirections.bonusesToSpa(
            SpaArgument(
                screenTitle = labelHelper.getLabel(endpointType.getSpaTitleLabelKey()),
                endpointType = endpointType,
            )
        ),
    )
}
