/*
 * Runs the verification stub's side effects: each handled action sends an analytics event and is
 * answered by a follow-up action for the reducer. OnScreenOpened becomes SetupScreen with texts
 * looked up by label key, and the action click becomes OpenVerification with an SPA argument.
 * Every other action yields null.
 */
package com.elredex.presentation.screens.verificationstubscreen.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaRemoteScenario
import com.elredex.presentation.screens.verificationstubscreen.mvi.VerificationStubScreenAction
import com.elredex.presentation.screens.verificationstubscreen.ui.model.VerificationStubScreenArgument

class VerificationStubScreenMiddleware(
    private val labelHelper: LabelHelper,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<VerificationStubScreenAction>() {

    /**
     * Set by OnScreenOpened for the later click; while still null, the click passes an empty
     * account id and SpaRemoteScenario.NOTHING.
     */
    private var argument: VerificationStubScreenArgument? = null

    override suspend fun effect(action: VerificationStubScreenAction): VerificationStubScreenAction? =
        when (action) {
            is VerificationStubScreenAction.OnScreenOpened -> {
                argument = action.argument
                sendAnalyticsEvent(AnalyticsEvent.OpenedVerificationRequiredStub)
                // Keys come from the type's labelKey: for VERIFICATION_REQUIRED_STUB the title key
                // is "mobile.verification_stub.verification_required.title"; the skip label has
                // one key for all types.
                val key = "mobile.verification_stub.${action.argument.type.labelKey}"
                VerificationStubScreenAction.SetupScreen(
                    title = labelHelper.getLabel("$key.title"),
                    description = labelHelper.getLabel("$key.description"),
                    actionButtonLabel = labelHelper.getLabel("$key.button"),
                    skipButtonLabel = labelHelper.getLabel("mobile.verification_stub.skip")
                )
            }
            is VerificationStubScreenAction.OnActionButtonClicked -> {
                sendAnalyticsEvent(AnalyticsEvent.ClickCompleteVerificationButton)
                // The page title uses the SPA verification endpoint's own title label, not the
                // stub's keys.
                VerificationStubScreenAction.OpenVerification(
                    SpaArgument(
                        screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_VERIFICATION.getSpaTitleLabelKey()),
                        endpointType = SpaEndpointType.SPA_VERIFICATION,
                        accountId = argument?.accountId.orEmpty(),
                        scenario = argument?.scenario ?: SpaRemoteScenario.NOTHING
                    )
                )
            }
            else -> null
        }
}
