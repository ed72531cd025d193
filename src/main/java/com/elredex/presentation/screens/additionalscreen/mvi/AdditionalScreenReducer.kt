/*
 * Fills the additional screen's texts from labels when it opens, and turns button taps into
 * navigation news without changing state. The personal-info and verification types use different
 * title, description and action-button keys, and only the personal-info type gets an info list.
 * The info line and the skip button share one key each. The action button opens the SPA screen for
 * the type's endpoint; the skip button opens the main page.
 */
package com.elredex.presentation.screens.additionalscreen.mvi

import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.additionalscreen.ui.AdditionalScreenFragmentDirections
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

class AdditionalScreenReducer(
    private val labelHelper: LabelHelper
) : Reducer<AdditionalScreenState, AdditionalScreenAction, AdditionalScreenNews> {

    override suspend fun reduce(
        oldState: AdditionalScreenState,
        action: AdditionalScreenAction
    ): Pair<AdditionalScreenState, AdditionalScreenNews?> = when (action) {
        is AdditionalScreenAction.OnScreenOpened -> {
            // Every type other than PERSONAL_INFO_REQUIRED takes the verification keys, and its
            // info list is set to an empty string.
            val isPersonalInfo = action.additionalScreenType == AdditionalScreenType.PERSONAL_INFO_REQUIRED
            oldState.copy(
                additionalScreenType = action.additionalScreenType,
                title = labelHelper.getLabel(
                    if (isPersonalInfo) "mobile.additional_screen.personal_info.title" else "mobile.additional_screen.verification.title"
                ),
                description = labelHelper.getLabel(
                    if (isPersonalInfo) {
                        "mobile.additional_screen.personal_info.description"
                    } else {
                        "mobile.additional_screen.verification.description"
                    }
                ),
                infoList = if (isPersonalInfo) labelHelper.getLabel("mobile.additional_screen.personal_info.info_list") else "",
                info = labelHelper.getLabel("mobile.additional_screen.info"),
                actionButtonLabel = labelHelper.getLabel(
                    if (isPersonalInfo) {
                        "mobile.additional_screen.personal_info.action_button"
                    } else {
                        "mobile.additional_screen.verification.action_button"
                    }
                ),
                skipButtonLabel = labelHelper.getLabel("mobile.additional_screen.skip_button"),
            ) to null
        }
        is AdditionalScreenAction.OnActionButtonClicked -> {
            // This when covers both types, so a new type fails to compile here until it gets an
            // endpoint. Before any OnScreenOpened, the state's default PERSONAL_INFO_REQUIRED
            // selects personal details.
            val endpoint = when (oldState.additionalScreenType) {
                AdditionalScreenType.PERSONAL_INFO_REQUIRED -> SpaEndpointType.SPA_PERSONAL_DETAILS
                AdditionalScreenType.VERIFICATION_REQUIRED -> SpaEndpointType.SPA_VERIFICATION
            }
            // The title is looked up from the endpoint's own label key on each tap rather than
            // kept in state. The argument carries both the label and the endpoint.
            oldState to AdditionalScreenNews.OpenScreen(
                AdditionalScreenFragmentDirections.additionalScreenToSpa(
                    SpaArgument(screenTitle = labelHelper.getLabel(endpoint.getSpaTitleLabelKey()), endpointType = endpoint)
                )
            )
        }
        is AdditionalScreenAction.OnSkipButtonClicked ->
            oldState to AdditionalScreenNews.OpenScreen(AdditionalScreenFragmentDirections.additionalScreenToMainPage())
    }
}
