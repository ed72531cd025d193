/*
 * Actions of the partnership screen: user clicks, and the results PartnershipMiddleware returns
 * for them.
 */
package com.elredex.presentation.screens.partnership.mvi

import android.net.Uri
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.presentation.base.mvi.Action

sealed class PartnershipAction : Action {
    object OnScreenOpened : PartnershipAction()
    object OnBackPressed : PartnershipAction()
    object OnMainClicked : PartnershipAction()
    object OnPromoMaterialsClicked : PartnershipAction()
    object OnReportsClicked : PartnershipAction()
    object OnSubpartnersClicked : PartnershipAction()
    object OnFaqClicked : PartnershipAction()
    object OnRebatesClicked : PartnershipAction()

    // Results of the middleware
    data class PartnerDataLoaded(val isUserHasPartner: Boolean) : PartnershipAction()
    /**
     * Carries only the endpoint type; the address fetched while checking the page is not passed
     * along.
     */
    data class OpenSpa(val endpointType: SpaEndpointType) : PartnershipAction()
    data class OpenBrowserLink(val uri: Uri) : PartnershipAction()
    data class ShowError(val errorMessage: String) : PartnershipAction()
}
