/*
 * Decides where the grace-period info dialog's button leads. On a click it loads the user afresh
 * and picks one of two SPAs: personal details, run with the VERIFICATION scenario, or
 * verification. It wraps that choice in profile-menu navigation as OpenVerification. It then
 * answers OpenVerification with CloseDialog, so a click is followed by a request to close the
 * dialog. Every other action yields null.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.middleware

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.model.user.VerificationFlowType
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi.GracePeriodInfoDialogAction
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.ProfileMenuFragmentDirections
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario

/**
 * The button leads to verification, through the personal details first when they are still missing.
 */
class GracePeriodInfoDialogMiddleware(
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase,
) : Middleware<GracePeriodInfoDialogAction>() {

    /**
     * Returns the follow-up action, or null when there is none; the reducer turns OpenVerification
     * and CloseDialog into news.
     */
    override suspend fun effect(action: GracePeriodInfoDialogAction): GracePeriodInfoDialogAction? = when (action) {
        is GracePeriodInfoDialogAction.OnButtonClicked -> {
            // Personal details come first only when the flow type is NOT_REQUIRED and the details
            // are still unfilled. A failed load counts as not needing them, so the button then
            // goes straight to verification.
            val needPersonalDetails = when (val result = getUserDataUseCase()) {
                is Result.Success -> result.value.verificationFlowType == VerificationFlowType.NOT_REQUIRED &&
                    !result.value.isPersonalInfoFilled
                is Result.Failure -> false
            }
            val spaArgument = if (needPersonalDetails) {
                SpaArgument(
                    screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_PERSONAL_DETAILS.getSpaTitleLabelKey()),
                    endpointType = SpaEndpointType.SPA_PERSONAL_DETAILS,
                    scenario = SpaRemoteScenario.VERIFICATION,
                )
            } else {
                // No scenario is passed here, so SpaArgument's own default applies.
                SpaArgument(
                    screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_VERIFICATION.getSpaTitleLabelKey()),
                    endpointType = SpaEndpointType.SPA_VERIFICATION,
                )
            }
            // The directions come from the profile menu's navigation graph, not from a graph of
            // the dialog's own.
            GracePeriodInfoDialogAction.OpenVerification(ProfileMenuFragmentDirections.profileMenuToSpa(spaArgument))
        }

        is GracePeriodInfoDialogAction.OpenVerification -> GracePeriodInfoDialogAction.CloseDialog
        else -> null
    }
}
