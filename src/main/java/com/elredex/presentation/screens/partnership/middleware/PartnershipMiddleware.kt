/*
 * Answers partnership screen actions with follow-up actions. Opening loads user data to tell
 * whether the user has a partner code. Each section click checks its SPA page before asking to
 * open it, and the FAQ click builds a browser link. Any use case failure becomes ShowError with
 * its errors turned into a message; other actions give null.
 */
package com.elredex.presentation.screens.partnership.middleware

import android.net.Uri
import apierrors.toErrorMessage
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.partnership.mvi.PartnershipAction
import spa.GetFullExternalSpaUseCase
import spa.GetFullSpaUseCase

class PartnershipMiddleware(
    private val getFullExternalSpaUseCase: GetFullExternalSpaUseCase,
    private val getFullSpaUseCase: GetFullSpaUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
) : Middleware<PartnershipAction>() {

    /**
     * An empty partnerCode yields PartnerDataLoaded(false). The FAQ link adds one path segment to
     * the external partner main address through Uri.Builder, keeping its query, so a path ending
     * in /main becomes /main/faq.
     */
    override suspend fun effect(action: PartnershipAction): PartnershipAction? = when (action) {
        is PartnershipAction.OnScreenOpened -> when (val result = getUserDataUseCase()) {
            is Result.Success -> PartnershipAction.PartnerDataLoaded(result.value.partnerCode.isNotEmpty())
            is Result.Failure -> PartnershipAction.ShowError(result.errors.toErrorMessage())
        }

        is PartnershipAction.OnMainClicked -> openSpa(SpaEndpointType.SPA_PARTNER_MAIN)
        is PartnershipAction.OnPromoMaterialsClicked -> openSpa(SpaEndpointType.SPA_PARTNER_PROMO_MATERIALS)
        is PartnershipAction.OnReportsClicked -> openSpa(SpaEndpointType.SPA_PARTNER_REPORTS)
        is PartnershipAction.OnSubpartnersClicked -> openSpa(SpaEndpointType.SPA_PARTNER_SUBPARTNERS)
        is PartnershipAction.OnRebatesClicked -> openSpa(SpaEndpointType.SPA_PARTNER_REBATES)
        // The FAQ is a public page, opened in the browser.
        is PartnershipAction.OnFaqClicked -> when (val result = getFullExternalSpaUseCase.execute(SpaEndpointType.SPA_PARTNER_MAIN)) {
            is Result.Success -> PartnershipAction.OpenBrowserLink(Uri.parse(result.value).buildUpon().appendPath("faq").build())
            is Result.Failure -> PartnershipAction.ShowError(result.errors.toErrorMessage())
        }

        else -> null
    }

    // The page is asked for first, so a page the server refuses shows its error instead of an empty SPA.
    private suspend fun openSpa(endpointType: SpaEndpointType): PartnershipAction =
        when (val result = getFullSpaUseCase.execute(endpointType)) {
            is Result.Success -> PartnershipAction.OpenSpa(endpointType)
            is Result.Failure -> PartnershipAction.ShowError(result.errors.toErrorMessage())
        }
}
