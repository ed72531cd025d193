/*
 * Declares every analytics event as an open method with an empty body, so a subclass reports only
 * the events it overrides and a caller can fire any event at any tracker without checks. Callers
 * pass the event data straight through; nothing is stored or returned, and no call order is
 * imposed. Several events come in two spellings with matching parameter lists, such as
 * clickRegisterButton and trackRegisterClicked, and a tracker overrides whichever spelling it
 * reports.
 */
package tracking

import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.socket.ArmenotechPayloadStatisticsModel
import com.elredex.domain.model.socket.SocketStatisticsModel

/**
 * One analytics destination. Each tracker overrides the events it reports; the rest do nothing.
 */
abstract class AnalyticsTracker {
    open fun checkMarketTimeFailed(dueToServerTime: Boolean) {}

    open fun chooseAuthorizationType(authorizationType: String?) {}

    open fun chooseRegistrationType(registrationType: String?) {}

    open fun clickAccountInfoIcon(accountModel: AccountAnalyticsModel) {}

    open fun clickBannerCta(type: String) {}

    open fun clickChangeBalanceButton(accountModel: AccountAnalyticsModel, type: String) {}

    open fun clickCompleteVerificationButton() {}

    open fun clickCopyPartnerLink() {}

    /**
     * The account model is nullable here and in clickWithdrawalButton and
     * successCreateAccountScreen, so an override must handle a call that carries no account.
     */
    open fun clickDepositButton(model: AccountAnalyticsModel?, type: String) {}

    open fun clickExpirationBanner(type: String?) {}

    open fun clickGetStartedButton() {}

    open fun clickGoToPartnerAreaButton() {}

    open fun clickLinkButton() {}

    open fun clickLoginButton() {}

    open fun clickMainLogInButton() {}

    open fun clickMenuIcon() {}

    open fun clickNotNowPersonalInfoButton() {}

    open fun clickOnCtaButton(title: String) {}

    open fun clickOnVerificationSection() {}

    open fun clickPartnershipWidget() {}

    open fun clickProfileSettings() {}

    open fun clickPromoBanner(bannerId: String?) {}

    open fun clickProvidePersonalInfoButton() {}

    /**
     * Takes the same three nullable values as trackRegisterClicked, so an override has to accept
     * null for each of them.
     */
    open fun clickRegisterButton(country: String?, isPartnerCodeUsed: Boolean?, isLocalValidationPassed: Boolean?) {}

    open fun clickSwapFreeWidget() {}

    /**
     * Mirrors trackTradeClicked, where the third Boolean is named flag instead of isSuccessful.
     */
    open fun clickTradeButton(model: AccountAnalyticsModel, type: String, isSuccessful: Boolean) {}

    open fun clickTransferButton(accountModel: AccountAnalyticsModel, type: String) {}

    open fun clickVerificationBanner(type: String?) {}

    open fun clickVerificationWidget() {}

    open fun clickWithdrawalButton(model: AccountAnalyticsModel?, type: String) {}

    open fun closeBanner(type: String?) {}

    /**
     * The durations here and in closeOrderSuccess, deleteOrderSuccess and orderRejected are Long
     * values whose unit the signature does not fix.
     */
    open fun closeOrderFailed(duration: Long, message: String) {}

    open fun closeOrderSuccess(duration: Long) {}

    /**
     * The payload may be null, while the socket statistics are always passed.
     */
    open fun closeSocket(payload: ArmenotechPayloadStatisticsModel?, socketStatistics: SocketStatisticsModel) {}

    /**
     * closeSpaScreen and trackSpaClosed both take one Boolean, named fromIcon in one and
     * isFromIcon in the other.
     */
    open fun closeSpaScreen(fromIcon: Boolean) {}

    open fun deleteOrderSuccess(duration: Long) {}

    open fun failCreateAccountScreen(message: String?) {}

    open fun failRegistration(message: String?) {}

    /**
     * The three durations arrive as preformatted strings, not numbers; trackSpaLoaded takes the
     * same six values, with the Boolean named wifi instead of flag.
     */
    open fun loadedSpaScreen(userAgent: String, flag: Boolean, ssoLoadingDuration: String, spaLoadingDuration: String, spaRenderingDuration: String, pageName: String) {}

    open fun openAccountInfoBottomSheet(accountModel: AccountAnalyticsModel) {}

    open fun openAccountsBottomSheet() {}

    open fun openAccountsScreen(language: String?) {}

    open fun openCreateAccountScreen(accountType: String?) {}

    open fun openDepositScreen() {}

    open fun openFirstScreen(darkMode: Boolean?) {}

    open fun openMenu() {}

    open fun openProfileSettings() {}

    open fun openPromoBanner(id: String) {}

    open fun openSplashScreen(darkMode: Boolean?) {}

    open fun openedAllDoneScreen() {}

    open fun openedCreatePinCodeScreen(type: String?) {}

    open fun openedLinkSocialMediaScreen() {}

    open fun openedLoginScreen() {}

    open fun openedPersonalInfoRequiredStub() {}

    open fun openedRegistrationScreen() {}

    open fun openedRepeatPinCodeScreen(type: String?) {}

    open fun openedSetUpBiometricsScreen(type: String) {}

    /**
     * Pairs with trackSpaScreenOpened, which takes the same user agent and a nullable type.
     */
    open fun openedSpaScreen(userAgent: String, linkType: String?) {}

    open fun openedVerificationRequiredStub() {}

    open fun orderRejected(duration: Long) {}

    open fun refreshUserId() {}

    open fun requestFromMtHasError(requestType: String, accountId: String, errorCode: String, errorName: String) {}

    open fun successCreateAccountScreen(model: AccountAnalyticsModel?) {}

    /**
     * Carries the same data as trackRegistrationComplete: a nullable country plus the google and
     * facebook Booleans.
     */
    open fun successRegistration(country: String?, google: Boolean, facebook: Boolean) {}

    open fun trackAccountCardClicked() {}

    open fun trackAccountOpened() {}

    open fun trackAccountsScreenOpened(appLanguage: String?) {}

    open fun trackAppOpened(isDarkMode: Boolean?) {}

    open fun trackAuthorizationOpened() {}

    open fun trackBannerClicked(type: String) {}

    open fun trackCreatePinOpened(pinType: String?) {}

    /**
     * The only generic event: both the event name and the property map may be null, and the
     * property values are untyped.
     */
    open fun trackCustomEvent(eventName: String?, properties: Map<String, Any>?) {}

    open fun trackDepositInitiated() {}

    open fun trackGetStartedClicked() {}

    open fun trackLogin() {}

    open fun trackMyAccountsOpened() {}

    open fun trackRegisterClicked(countryOfResidence: String?, isPartnerCodeUsed: Boolean?, isLocalValidationPassed: Boolean?) {}

    open fun trackRegistrationComplete(countryOfResidence: String?, isGoogle: Boolean, isFacebook: Boolean) {}

    open fun trackRegistrationScreenOpened() {}

    open fun trackRegistrationTypeChosen(type: String?) {}

    open fun trackRepeatPinOpened(pinType: String?) {}

    open fun trackSignInFailure(message: String?) {}

    open fun trackSignUpFailure(message: String?) {}

    open fun trackSpaClosed(isFromIcon: Boolean) {}

    open fun trackSpaLoaded(userAgent: String, wifi: Boolean, ssoLoadingDuration: String, spaLoadingDuration: String, spaRenderingDuration: String, pageName: String) {}

    open fun trackSpaScreenOpened(userAgent: String, type: String?) {}

    open fun trackTradeClicked(accountModel: AccountAnalyticsModel, type: String, flag: Boolean) {}
}
