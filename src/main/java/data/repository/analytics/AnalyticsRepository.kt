/*
 * Turns each AnalyticsEvent into calls on every AnalyticsTracker it was given, in list order and
 * on the caller's thread. The private track extension holds the mapping. Many events produce a
 * click- or open-named call followed by a track-prefixed one, so each tracker receives both forms.
 * log and sendEvent are interchangeable entry points.
 */
package data.repository.analytics

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.spa.SpaEndpointType
import tracking.AnalyticsTracker

/**
 * Hands every event to each tracker. Trackers switched by remote config (Amplitude, Mixpanel)
 * check their flag themselves; a tracker whose SDK fails (offline, not set up) is skipped quietly.
 */
class AnalyticsRepository(private val trackers: List<AnalyticsTracker>) {

    /**
     * runCatching wraps the whole dispatch for each tracker. If one call of a multi-call event
     * throws, that tracker skips its later calls for this event, while the other trackers still
     * get all of them. The result is discarded, so callers never see failures.
     */
    fun log(event: AnalyticsEvent) = trackers.forEach { runCatching { it.track(event) } }

    /**
     * Behaves the same as log; either name can be used.
     */
    fun sendEvent(event: AnalyticsEvent) = log(event)

    /**
     * Branches without is match object events by equality; branches with is match events that
     * carry data and read their fields.
     */
    private fun AnalyticsTracker.track(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.ClickAccountInfoIcon -> clickAccountInfoIcon(event.accountModel)
            is AnalyticsEvent.ClickBannerButton -> {
                // A banner click reaches both methods with the same banner type.
                clickBannerCta(event.type)
                trackBannerClicked(event.type)
            }
            is AnalyticsEvent.ClickChangeBalanceButton -> clickChangeBalanceButton(event.accountModel, event.type)
            is AnalyticsEvent.ClickDepositButton -> {
                // Only clickDepositButton gets the account and type; trackDepositInitiated takes
                // no arguments and runs second.
                clickDepositButton(event.accountModel, event.type)
                trackDepositInitiated()
            }
            is AnalyticsEvent.ClickTradeButton -> {
                // Both calls receive the same account, type and success flag.
                clickTradeButton(event.accountModel, event.type, event.isSuccessful)
                trackTradeClicked(event.accountModel, event.type, event.isSuccessful)
            }
            is AnalyticsEvent.ClickTransferButton -> clickTransferButton(event.accountModel, event.type)
            is AnalyticsEvent.ClickWithdrawalButton -> clickWithdrawalButton(event.accountModel, event.type)
            is AnalyticsEvent.CheckMarketTimeFailed -> checkMarketTimeFailed(event.dueToServerTime)
            // From here through ClickVerificationWidget, each argument-less event maps to exactly
            // one call.
            AnalyticsEvent.ClickCompleteVerificationButton -> clickCompleteVerificationButton()
            AnalyticsEvent.ClickCopyPartnerLink -> clickCopyPartnerLink()
            AnalyticsEvent.ClickGoToPartnerAreaButton -> clickGoToPartnerAreaButton()
            AnalyticsEvent.ClickLinkButton -> clickLinkButton()
            AnalyticsEvent.ClickMenuIcon -> clickMenuIcon()
            AnalyticsEvent.ClickPartnershipWidget -> clickPartnershipWidget()
            AnalyticsEvent.ClickProfileSettings -> clickProfileSettings()
            AnalyticsEvent.ClickSwapFreeWidget -> clickSwapFreeWidget()
            AnalyticsEvent.ClickVerificationSection -> clickOnVerificationSection()
            AnalyticsEvent.ClickVerificationWidget -> clickVerificationWidget()
            is AnalyticsEvent.FailureSignIn -> trackSignInFailure(event.message)
            is AnalyticsEvent.OpenAccountScreen -> {
                // Three calls: the language goes to the first two, and trackMyAccountsOpened takes
                // none.
                openAccountsScreen(event.language)
                trackAccountsScreenOpened(event.language)
                trackMyAccountsOpened()
            }
            // Opening the all-accounts sheet is also reported as an account-card click.
            AnalyticsEvent.OpenAllAccountsDialog -> {
                openAccountsBottomSheet()
                trackAccountCardClicked()
            }
            is AnalyticsEvent.OpenAccountInfoBottomSheet -> openAccountInfoBottomSheet(event.accountModel)
            AnalyticsEvent.OpenMenu -> openMenu()
            is AnalyticsEvent.OpenPromoBanner -> openPromoBanner(event.id)
            is AnalyticsEvent.ClickPromoBanner -> clickPromoBanner(event.bannerId)
            is AnalyticsEvent.CloseBanner -> closeBanner(event.type)
            AnalyticsEvent.OpenedLinkSocialMedia -> openedLinkSocialMediaScreen()
            AnalyticsEvent.OpenedProfileSettingsScreen -> openProfileSettings()
            AnalyticsEvent.OpenedVerificationRequiredStub -> openedVerificationRequiredStub()
            is AnalyticsEvent.SocketClosed -> closeSocket(event.payload, event.statistics)
            is AnalyticsEvent.SocketHasError ->
                requestFromMtHasError(event.requestType, event.accountId, event.errorCode, event.errorName)
            // A successful login has only the track-prefixed call.
            AnalyticsEvent.SuccessAuthorization -> trackLogin()
            is AnalyticsEvent.SuccessRegistration -> {
                // Country and the Google and Facebook flags pass unchanged to both calls.
                successRegistration(event.country, event.google, event.facebook)
                trackRegistrationComplete(event.country, event.google, event.facebook)
            }
            // Only asks the tracker to refresh its user id; the event carries no user data.
            AnalyticsEvent.UserUpdated -> refreshUserId()
            is AnalyticsEvent.CloseOrderSuccess -> closeOrderSuccess(event.duration)
            is AnalyticsEvent.CloseOrderFailed -> closeOrderFailed(event.duration, event.message)
            is AnalyticsEvent.DeleteOrderSuccess -> deleteOrderSuccess(event.duration)
            is AnalyticsEvent.OrderRejected -> orderRejected(event.duration)
            is AnalyticsEvent.OpenSplashScreen -> {
                // Three calls, each given the same dark-mode flag.
                openSplashScreen(event.darkMode)
                openFirstScreen(event.darkMode)
                trackAppOpened(event.darkMode)
            }
            AnalyticsEvent.ClickGetStartedButton -> {
                clickGetStartedButton()
                trackGetStartedClicked()
            }
            // The main login button also counts as the authorization screen opening.
            AnalyticsEvent.ClickMainLogInButton -> {
                clickMainLogInButton()
                trackAuthorizationOpened()
            }
            // Unlike the main login button, this one has a single call.
            AnalyticsEvent.ClickLoginButton -> clickLoginButton()
            is AnalyticsEvent.ChooseAuthorizationType -> chooseAuthorizationType(event.authorizationType)
            is AnalyticsEvent.ChooseRegistrationType -> {
                // Choosing a registration type gets two calls, while choosing an authorization
                // type above gets one.
                chooseRegistrationType(event.registrationType)
                trackRegistrationTypeChosen(event.registrationType)
            }
            AnalyticsEvent.OpenedRegistrationScreen -> {
                openedRegistrationScreen()
                trackRegistrationScreenOpened()
            }
            is AnalyticsEvent.ClickRegisterButton -> {
                // All three values of the register click go to both calls.
                clickRegisterButton(event.country, event.isPartnerCodeUsed, event.isLocalValidationPassed)
                trackRegisterClicked(event.country, event.isPartnerCodeUsed, event.isLocalValidationPassed)
            }
            is AnalyticsEvent.FailRegistration -> {
                // The failure message goes to both calls; a sign-in failure above has only
                // trackSignInFailure.
                failRegistration(event.message)
                trackSignUpFailure(event.message)
            }
            is AnalyticsEvent.OpenedCreatePinCodeScreen -> {
                // PIN screen events pass their type to both calls, here and for the repeat screen.
                openedCreatePinCodeScreen(event.type)
                trackCreatePinOpened(event.type)
            }
            is AnalyticsEvent.OpenedRepeatPinCodeScreen -> {
                openedRepeatPinCodeScreen(event.type)
                trackRepeatPinOpened(event.type)
            }
            // From here through ClickNotNowPersonalInfoButton, each event has one call; the
            // biometrics screen passes its type.
            AnalyticsEvent.OpenedLoginScreen -> openedLoginScreen()
            is AnalyticsEvent.OpenedSetUpBiometricsScreen -> openedSetUpBiometricsScreen(event.type)
            AnalyticsEvent.OpenedAllDoneScreen -> openedAllDoneScreen()
            AnalyticsEvent.OpenedPersonalInfoRequiredStub -> openedPersonalInfoRequiredStub()
            AnalyticsEvent.ClickProvidePersonalInfoButton -> clickProvidePersonalInfoButton()
            AnalyticsEvent.ClickNotNowPersonalInfoButton -> clickNotNowPersonalInfoButton()
            is AnalyticsEvent.OpenedSpaScreen -> {
                openedSpaScreen(event.userAgent, event.linkType)
                trackSpaScreenOpened(event.userAgent, event.linkType)
                // Adds a third call only when linkType equals SPA_DEPOSIT_WITH_ACCOUNT's type
                // string; any other link gives just the two calls above.
                if (event.linkType == SpaEndpointType.SPA_DEPOSIT_WITH_ACCOUNT.type) openDepositScreen()
            }
            is AnalyticsEvent.LoadedSpaScreen -> with(event) {
                // with(event) passes the six fields by name, in the same order to both calls.
                loadedSpaScreen(userAgent, hasWiFi, ssoLoadingDuration, spaLoadingDuration, spaRenderingDuration, pageName)
                trackSpaLoaded(userAgent, hasWiFi, ssoLoadingDuration, spaLoadingDuration, spaRenderingDuration, pageName)
            }
            is AnalyticsEvent.CloseSpaScreen -> {
                closeSpaScreen(event.fromIcon)
                trackSpaClosed(event.fromIcon)
            }
            is AnalyticsEvent.SpaCustomEvent -> trackCustomEvent(event.eventName, event.properties)
            is AnalyticsEvent.OpenCreateAccountScreen -> openCreateAccountScreen(event.accountType)
            is AnalyticsEvent.SuccessCreateAccountScreen -> {
                // The account model reaches only the first call; trackAccountOpened takes no
                // arguments.
                successCreateAccountScreen(event.accountModel)
                trackAccountOpened()
            }
            is AnalyticsEvent.FailCreateAccountScreen -> failCreateAccountScreen(event.message)
        }
    }
}
