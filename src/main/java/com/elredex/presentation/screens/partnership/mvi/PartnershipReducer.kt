/*
 * Turns partnership screen actions into a new state plus at most one news event. Opening the
 * screen fills the seven section titles from labels. Loading partner data switches the
 * partner-only sections on or off. Navigation, links, errors and back presses leave the state as
 * it is and only emit news. Any other action changes nothing and emits nothing.
 */
package com.elredex.presentation.screens.partnership.mvi

import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.partnership.ui.PartnershipFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

class PartnershipReducer(
    private val labelHelper: LabelHelper,
) : Reducer<PartnershipState, PartnershipAction, PartnershipNews> {

    /**
     * Returns a (state, news) pair. News is null when only the state changes, and the state is
     * oldState itself when only news is sent. The single isUserHasPartner flag drives reports,
     * sub-partners and rebates together, and needShowFaqBlock is never touched here. OpenSpa
     * titles the SPA screen with the label found under the endpoint type's title key.
     */
    override suspend fun reduce(
        oldState: PartnershipState,
        action: PartnershipAction,
    ): Pair<PartnershipState, PartnershipNews?> = when (action) {
        is PartnershipAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.partnership.title"),
            mainTitle = labelHelper.getLabel("mobile.partnership.main"),
            promoMaterialsTitle = labelHelper.getLabel("mobile.partnership.promo_materials"),
            reportsTitle = labelHelper.getLabel("mobile.partnership.reports"),
            subpartnersTitle = labelHelper.getLabel("mobile.partnership.subpartners"),
            faqTitle = labelHelper.getLabel("mobile.partnership.faq"),
            rebatesTitle = labelHelper.getLabel("mobile.partnership.rebates"),
        ) to null

        is PartnershipAction.PartnerDataLoaded -> oldState.copy(
            needShowReports = action.isUserHasPartner,
            needShowSubpartners = action.isUserHasPartner,
            needShowRebates = action.isUserHasPartner,
        ) to null

        is PartnershipAction.OpenSpa -> oldState to PartnershipNews.OpenScreenWithPossibleError(
            errorMessage = "",
            navDirections = PartnershipFragmentDirections.partnershipToSpa(
                SpaArgument(
                    screenTitle = labelHelper.getLabel(action.endpointType.getSpaTitleLabelKey()),
                    endpointType = action.endpointType,
                )
            ),
        )

        is PartnershipAction.OpenBrowserLink -> oldState to PartnershipNews.OpenBrowserLink(action.uri)
        is PartnershipAction.ShowError -> oldState to PartnershipNews.ShowError(action.errorMessage)
        is PartnershipAction.OnBackPressed -> oldState to PartnershipNews.ComeBack
        else -> oldState to null
    }
}
