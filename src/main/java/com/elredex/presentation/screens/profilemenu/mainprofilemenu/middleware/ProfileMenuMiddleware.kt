/*
 * Performs the profile menu's side effects: loading the user, sending analytics events, fetching
 * the learn-more link and the chat settings, and reading a remote-config flag. Each handled action
 * yields a follow-up action for ProfileMenuReducer, or null when nothing more is needed. The user
 * from the last successful load is kept in a field and read by later click handlers. Clicks made
 * before any load succeeds therefore see null and fall back to their empty cases.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.middleware

import android.content.Context
import android.net.Uri
import apierrors.toErrorMessage
import app.config.remoteConfig
import app.ui.ConnectivityChecker
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.user.UserModel
import com.elredex.domain.model.user.VerificationFlowType
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi.ProfileMenuAction
import configs.GetCountryConfigsUseCase
import spa.GetFullExternalSpaUseCase

class ProfileMenuMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val getFullExternalSpaUseCase: GetFullExternalSpaUseCase,
    private val getCountryConfigsUseCase: GetCountryConfigsUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
) : Middleware<ProfileMenuAction>() {

    /**
     * The user of the last successful load; the widgets' clicks act on it.
     */
    private var user: UserModel? = null

    /**
     * The settings and swap-free clicks only send their analytics event and return null; the
     * reducer's own branch for the same action does the navigation. OnInfoClicked returns null,
     * showing nothing, when no user or no grace period is known. OnLearnMoreClicked parses the SPA
     * link string into a Uri, and a failed fetch becomes ShowError with the API's message.
     */
    override suspend fun effect(action: ProfileMenuAction): ProfileMenuAction? = when (action) {
        is ProfileMenuAction.OnScreenOpened -> {
            // The open event is sent before the load, so it is sent even when the load that
            // follows fails.
            sendAnalyticsEvent(AnalyticsEvent.OpenMenu)
            getUser()
        }

        is ProfileMenuAction.OnSwipeRefreshUsed -> getUser()
        is ProfileMenuAction.OnSettingsClicked -> sendAnalyticsEvent(AnalyticsEvent.ClickProfileSettings).let { null }
        is ProfileMenuAction.OnSwapFreeClicked -> sendAnalyticsEvent(AnalyticsEvent.ClickSwapFreeWidget).let { null }
        is ProfileMenuAction.OnVerificationClicked,
        is ProfileMenuAction.OnCompleteVerificationClicked -> {
            // One branch serves both verification clicks; only the analytics event differs.
            sendAnalyticsEvent(
                if (action is ProfileMenuAction.OnVerificationClicked) {
                    AnalyticsEvent.ClickVerificationWidget
                } else {
                    AnalyticsEvent.ClickCompleteVerificationButton
                }
            )
            // Without the personal details the SPA asks for them first, then goes on to verification.
            val current = user
            // With no user loaded yet, needPersonalDetails is false and the verification SPA opens
            // directly.
            ProfileMenuAction.OpenVerification(
                needPersonalDetails = current != null &&
                    current.verificationFlowType == VerificationFlowType.NOT_REQUIRED &&
                    !current.isPersonalInfoFilled
            )
        }

        is ProfileMenuAction.OnInfoClicked -> user?.gracePeriod?.let { ProfileMenuAction.ShowGracePeriodInfo(it) }
        is ProfileMenuAction.OnPartnershipProgramClicked -> {
            sendAnalyticsEvent(AnalyticsEvent.ClickPartnershipWidget)
            // The same cached partner feeds OnCopyLinkClicked, which returns null for a missing or
            // empty link.
            val partner = user?.partner
            // Without a partner both flags are false, because a null link counts as empty. A
            // partner whose link is null or empty gives isUserHasPartner true and
            // isPartnerLinkVisible false.
            ProfileMenuAction.ShowPartnershipProgram(
                isUserHasPartner = partner != null,
                isPartnerLinkVisible = !partner?.link.isNullOrEmpty(),
            )
        }

        is ProfileMenuAction.OnCopyLinkClicked -> user?.partner?.link?.takeIf { it.isNotEmpty() }
            ?.let { ProfileMenuAction.CopyPartnerLink(it) }

        is ProfileMenuAction.OnLearnMoreClicked -> when (val result = getFullExternalSpaUseCase.execute(SpaEndpointType.SPA_PARTNER_MAIN)) {
            is Result.Success -> ProfileMenuAction.OpenLearnMoreLink(Uri.parse(result.value))
            is Result.Failure -> ProfileMenuAction.ShowError(result.errors.toErrorMessage())
        }

        is ProfileMenuAction.OnBonusesClicked -> ProfileMenuAction.OpenBonuses(remoteConfig().getBoolean(NEED_SHOW_RAF_KEY))
        is ProfileMenuAction.OnLiveChatClicked -> openChat()
        else -> null
    }

    /**
     * Returns ErrorNetworkConnection without calling the use case when the device is offline. On
     * success the user is cached before GetUserSuccess is returned. A Failure or a thrown
     * exception leaves the previous user cached and becomes GetUserFailure: the API's message for
     * a Failure, the default error label for an exception.
     */
    private suspend fun getUser(): ProfileMenuAction {
        if (!ConnectivityChecker.isConnected(context)) return ProfileMenuAction.ErrorNetworkConnection
        return try {
            when (val result = getUserDataUseCase()) {
                is Result.Success -> {
                    user = result.value
                    ProfileMenuAction.GetUserSuccess(result.value)
                }
                is Result.Failure -> ProfileMenuAction.GetUserFailure(result.errors.toErrorMessage())
            }
        } catch (e: Exception) {
            ProfileMenuAction.GetUserFailure(labelHelper.getLabel("mobile.error.default"))
        }
    }

    /**
     * Licence and group come from the country configs. The visitor's name and email come from the
     * cached user and stay empty until a load succeeds. A failed config load becomes ShowError.
     */
    private suspend fun openChat(): ProfileMenuAction = when (val result = getCountryConfigsUseCase.execute()) {
        is Result.Success -> ProfileMenuAction.OpenChat(
            licenceNumber = result.value.liveChatLicence,
            groupId = result.value.liveChatGroupId,
            visitorName = user?.fullName.orEmpty(),
            visitorEmail = user?.email.orEmpty(),
        )
        is Result.Failure -> ProfileMenuAction.ShowError(result.errors.toErrorMessage())
    }

    companion object {
        /**
         * Remote-config key whose boolean value is passed on in OpenBonuses.
         */
        private const val NEED_SHOW_RAF_KEY = "needShowRaF"
    }
}
