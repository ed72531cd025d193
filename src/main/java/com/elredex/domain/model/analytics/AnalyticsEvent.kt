/*
 * Lists every event the app can report as one sealed hierarchy, so a `when` used as an expression
 * over AnalyticsEvent must cover each subclass, and adding one makes every such `when` handle it.
 * Events without data are objects and compare by identity. Events with data are data classes, so
 * two events with equal fields are equal. Account events carry an AccountAnalyticsModel, socket
 * events carry the stream's figures, and the order results carry a duration in milliseconds.
 */
package com.elredex.domain.model.analytics

import com.elredex.domain.model.socket.ArmenotechPayloadStatisticsModel
import com.elredex.domain.model.socket.SocketStatisticsModel

/**
 * What the app reports; AnalyticsRepository hands each event to every tracker.
 */
sealed class AnalyticsEvent {
    data class ClickAccountInfoIcon(val accountModel: AccountAnalyticsModel) : AnalyticsEvent()
    data class ClickBannerButton(val type: String) : AnalyticsEvent()
    /**
     * dueToServerTime marks the failures put down to the server time.
     */
    data class CheckMarketTimeFailed(val dueToServerTime: Boolean) : AnalyticsEvent()
    data class ClickChangeBalanceButton(val accountModel: AccountAnalyticsModel, val type: String) : AnalyticsEvent()
    data class ClickDepositButton(val accountModel: AccountAnalyticsModel, val type: String) : AnalyticsEvent()
    /**
     * isSuccessful records whether the trade went through, so successes and failures share one
     * event type.
     */
    data class ClickTradeButton(val accountModel: AccountAnalyticsModel, val type: String, val isSuccessful: Boolean) :
        AnalyticsEvent()
    data class ClickTransferButton(val accountModel: AccountAnalyticsModel, val type: String) : AnalyticsEvent()
    data class ClickWithdrawalButton(val accountModel: AccountAnalyticsModel, val type: String) : AnalyticsEvent()
    data class OpenAccountInfoBottomSheet(val accountModel: AccountAnalyticsModel) : AnalyticsEvent()
    object ClickCompleteVerificationButton : AnalyticsEvent()
    object ClickCopyPartnerLink : AnalyticsEvent()
    object ClickGoToPartnerAreaButton : AnalyticsEvent()
    object ClickLinkButton : AnalyticsEvent()
    object ClickMenuIcon : AnalyticsEvent()
    object ClickPartnershipWidget : AnalyticsEvent()
    object ClickProfileSettings : AnalyticsEvent()
    object ClickSwapFreeWidget : AnalyticsEvent()
    object ClickVerificationSection : AnalyticsEvent()
    object ClickVerificationWidget : AnalyticsEvent()
    data class FailureSignIn(val message: String) : AnalyticsEvent()
    data class OpenAccountScreen(val language: String?) : AnalyticsEvent()
    object OpenAllAccountsDialog : AnalyticsEvent()
    object OpenMenu : AnalyticsEvent()
    data class OpenPromoBanner(val id: String) : AnalyticsEvent()
    data class ClickPromoBanner(val bannerId: String) : AnalyticsEvent()
    /**
     * type is nullable here, unlike the non-null type of ClickBannerButton.
     */
    data class CloseBanner(val type: String?) : AnalyticsEvent()
    object OpenedLinkSocialMedia : AnalyticsEvent()
    object OpenedProfileSettingsScreen : AnalyticsEvent()
    object OpenedVerificationRequiredStub : AnalyticsEvent()
    /**
     * payload may be null and statistics may not. SocketStatisticsModel is mutable, so calling
     * clearData on the instance given here also zeroes the figures this event holds, unless a copy
     * was passed.
     */
    data class SocketClosed(
        val payload: ArmenotechPayloadStatisticsModel?,
        val statistics: SocketStatisticsModel,
    ) : AnalyticsEvent()
    /**
     * All four fields are strings, the error code included, so a numeric code has to be turned
     * into text before the event is built.
     */
    data class SocketHasError(
        val requestType: String,
        val accountId: String,
        val errorCode: String,
        val errorName: String,
    ) : AnalyticsEvent()
    object SuccessAuthorization : AnalyticsEvent()
    /**
     * google and facebook record which social sign-up, if any, the registration used; both false
     * means neither.
     */
    data class SuccessRegistration(
        val country: String?,
        val google: Boolean,
        val facebook: Boolean,
    ) : AnalyticsEvent()
    object UserUpdated : AnalyticsEvent()

    // Answers of the trading stream to the close and delete requests, with the time (ms) since the request
    data class CloseOrderSuccess(val duration: Long) : AnalyticsEvent()
    data class CloseOrderFailed(val duration: Long, val message: String) : AnalyticsEvent()
    data class DeleteOrderSuccess(val duration: Long) : AnalyticsEvent()
    data class OrderRejected(val duration: Long) : AnalyticsEvent()

    // Start, authorization, PIN and biometric screens
    data class OpenSplashScreen(val darkMode: Boolean?) : AnalyticsEvent()
    object ClickGetStartedButton : AnalyticsEvent()
    object ClickMainLogInButton : AnalyticsEvent()
    object ClickLoginButton : AnalyticsEvent()
    data class ChooseAuthorizationType(val authorizationType: String) : AnalyticsEvent()
    data class ChooseRegistrationType(val registrationType: String) : AnalyticsEvent()
    object OpenedRegistrationScreen : AnalyticsEvent()
    /**
     * Along with the click, this records the country, whether a partner code was entered, and the
     * outcome of the local form checks.
     */
    data class ClickRegisterButton(
        val country: String?,
        val isPartnerCodeUsed: Boolean,
        val isLocalValidationPassed: Boolean,
    ) : AnalyticsEvent()
    data class FailRegistration(val message: String?) : AnalyticsEvent()
    data class OpenedCreatePinCodeScreen(val type: String) : AnalyticsEvent()
    data class OpenedRepeatPinCodeScreen(val type: String) : AnalyticsEvent()
    object OpenedLoginScreen : AnalyticsEvent()
    data class OpenedSetUpBiometricsScreen(val type: String) : AnalyticsEvent()
    object OpenedAllDoneScreen : AnalyticsEvent()
    object OpenedPersonalInfoRequiredStub : AnalyticsEvent()
    object ClickProvidePersonalInfoButton : AnalyticsEvent()
    object ClickNotNowPersonalInfoButton : AnalyticsEvent()

    // SPA screen
    data class OpenedSpaScreen(val userAgent: String, val linkType: String?) : AnalyticsEvent()
    /**
     * The three durations are strings, not numbers, so callers format them before building the
     * event.
     */
    data class LoadedSpaScreen(
        val userAgent: String,
        val hasWiFi: Boolean,
        val ssoLoadingDuration: String,
        val spaLoadingDuration: String,
        val spaRenderingDuration: String,
        val pageName: String,
    ) : AnalyticsEvent()
    data class CloseSpaScreen(val fromIcon: Boolean) : AnalyticsEvent()
    /**
     * The map's values are non-null Any, so null property values must be dropped before the map is
     * built.
     */
    data class SpaCustomEvent(val eventName: String, val properties: Map<String, Any>) : AnalyticsEvent()
    data class OpenCreateAccountScreen(val accountType: String) : AnalyticsEvent()
    data class SuccessCreateAccountScreen(val accountModel: AccountAnalyticsModel) : AnalyticsEvent()
    data class FailCreateAccountScreen(val message: String) : AnalyticsEvent()
}
