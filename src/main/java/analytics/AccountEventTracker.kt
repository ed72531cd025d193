/*
 * Turns UI, registration, trading and connection actions into Amplitude events. Most overridden
 * AnalyticsTracker methods build an event name and a property map and pass them to
 * sendAmplitudeEvent, the only place here that calls amplitude.track; refreshUserId only sets the
 * Amplitude user id. sendAmplitudeEvent checks a remote config flag first and adds the current
 * language from the InstrumentRepository to each event's user properties. The user is read afresh
 * from UserRepository through currentUser whenever an id or email is needed, and the deposit,
 * withdrawal and trade clicks set the Amplitude user id before sending.
 */
package analytics

import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socket.ArmenotechPayloadStatisticsModel
import com.elredex.domain.model.socket.SocketStatisticsModel
import com.elredex.domain.model.user.UserModel
import extensions.mask
import repository.InstrumentRepository
import app.config.remoteConfig
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.elredex.data.preference.DefaultPreference
import tracking.AnalyticsTracker
import upload.UserRepository

/**
 * Nullable arguments are normalized before sending. Strings go through orEmpty to "", while
 * booleans and numbers go through string templates, so a null Boolean arrives as the text "null"
 * instead of the key being left out.
 */
class AccountEventTracker(
    private val userRepository: UserRepository,
    private val amplitude: Amplitude,
    private val localeHelper: InstrumentRepository,
    private val defaultPreference: DefaultPreference,
) : AnalyticsTracker() {

    /**
     * Read from the repository on every access, so a later login or user change is picked up. A
     * failed lookup gives null.
     */
    val currentUser: UserModel?
        get() = when (val result = userRepository.getUser()) {
            is Result.Success -> result.value
            is Result.Failure -> null
        }

    override fun clickLoginButton() {
        sendAmplitudeEvent("Click login button")
    }

    /**
     * Fields are read from accountModel through with and go in unchanged, without orEmpty.
     * clickAccountInfoIcon, clickChangeBalanceButton and clickTransferButton use the same
     * platform_type, account_id and server_name keys.
     */
    override fun openAccountInfoBottomSheet(accountModel: AccountAnalyticsModel) {
            with(accountModel) {
            sendAmplitudeEvent("Open account info bottom sheet", mapOf(
                "platform_type" to platform,
                    "account_id"    to accountId,
                    "server_name"   to serverName
            ))
        }
    }

    /**
     * A null language is sent as "" under app_language rather than the key being omitted.
     */
    override fun openAccountsScreen(language: String?) {
        sendAmplitudeEvent("Open accounts screen", mapOf("app_language" to language.orEmpty()))
    }

    override fun openAccountsBottomSheet() {
        sendAmplitudeEvent("Open accounts bottom sheet")
    }

    /**
     * dark_mode is built by a string template, so true, false and null become "true", "false" and
     * "null". openSplashScreen formats it the same way.
     */
    override fun openFirstScreen(darkMode: Boolean?) {
        sendAmplitudeEvent("Open first screen", mapOf("dark_mode" to "$darkMode"))
    }

    override fun clickMainLogInButton() {
        sendAmplitudeEvent("Click main log in button")
    }

    override fun openCreateAccountScreen(accountType: String?) {
        sendAmplitudeEvent("Open create account screen", mapOf("account_type" to accountType.orEmpty()))
    }

    override fun openedCreatePinCodeScreen(type: String?) {
        sendAmplitudeEvent("Opened create pin code screen", mapOf("type" to type.orEmpty()))
    }

    override fun openedRepeatPinCodeScreen(type: String?) {
        sendAmplitudeEvent("Opened repeat pin code screen", mapOf("type" to type.orEmpty()))
    }

    /**
     * campaign and media_source are read from DefaultPreference on every call and are not cached
     * in this class. successRegistration sends the same pair.
     */
    override fun openDepositScreen() {
        sendAmplitudeEvent(
            eventName = "Open deposit screen",
            properties = mapOf(
                "campaign" to defaultPreference.campaign,
                "media_source" to defaultPreference.mediaSource
            )
        )
    }

    override fun openMenu() {
        sendAmplitudeEvent("Open menu")
    }

    override fun openPromoBanner(id: String) {
        sendAmplitudeEvent("Open promo banner", mapOf("banner_id" to id))
    }

    override fun clickGetStartedButton() {
        sendAmplitudeEvent("Click get started button")
    }

    override fun openSplashScreen(darkMode: Boolean?) {
        sendAmplitudeEvent("Open splash screen", mapOf("dark_mode" to "$darkMode"))
    }

    override fun openedLoginScreen() {
        sendAmplitudeEvent("Opened login screen")
    }

    override fun openedAllDoneScreen() {
        sendAmplitudeEvent("Opened all done screen")
    }

    override fun checkMarketTimeFailed(dueToServerTime: Boolean) {
        sendAmplitudeEvent("Check market time failed", mapOf("due_to_server_time" to "$dueToServerTime"))
    }

    override fun openedSetUpBiometricsScreen(type: String) {
        sendAmplitudeEvent("Opened set up biometrics screen", mapOf("type" to type))
    }

    override fun chooseAuthorizationType(authorizationType: String?) {
        sendAmplitudeEvent("Choose authorization type", mapOf("authorization_type" to authorizationType.orEmpty()))
    }

    override fun openedLinkSocialMediaScreen() {
        sendAmplitudeEvent("Opened link social media screen")
    }

    override fun chooseRegistrationType(registrationType: String?) {
        sendAmplitudeEvent("Choose registration type", mapOf("registration_type" to registrationType.orEmpty()))
    }

    override fun openedPersonalInfoRequiredStub() {
        sendAmplitudeEvent("Opened personal info required stub")
    }

    override fun openProfileSettings() {
        sendAmplitudeEvent("Open profile settings")
    }

    override fun clickAccountInfoIcon(accountModel: AccountAnalyticsModel) {
            with(accountModel) {
            sendAmplitudeEvent("Click account info icon", mapOf(
                "platform_type" to platform,
                    "account_id"    to accountId,
                    "server_name"   to serverName
            ))
        }
    }

    override fun openedRegistrationScreen() {
        sendAmplitudeEvent("Opened registration screen")
    }

    /**
     * The banner type is stored under the spa_end_point key, not under a type key.
     */
    override fun clickBannerCta(type: String) {
        sendAmplitudeEvent("Click banner cta", mapOf("spa_end_point" to type))
    }

    /**
     * A null linkType becomes "", while userAgent must be non-null. loadedSpaScreen sends the user
     * agent under the same user_agent key.
     */
    override fun openedSpaScreen(userAgent: String, linkType: String?) {
        sendAmplitudeEvent("Opened spa screen", mapOf(
                "spa_link_type" to linkType.orEmpty(),
            "user_agent"    to       userAgent
        ))
    }

    override fun openedVerificationRequiredStub() {
        sendAmplitudeEvent("Opened verification required stub")
    }

    /**
     * The id comes from currentUser, so it is the user read at the time of the call. With no
     * user, an empty string is passed.
     */
    override fun refreshUserId() {
        amplitude.setUserId(currentUser?.id.orEmpty())
    }

    override fun clickChangeBalanceButton(accountModel: AccountAnalyticsModel, type: String) {
        with(accountModel) {
            // type is added after the three account keys. clickTransferButton sends the same
            // four-key shape.
            sendAmplitudeEvent("Click change balance button", mapOf(
                "platform_type" to platform,
                "account_id"    to accountId,
                "server_name"   to serverName,
                "type"          to type,
            ))
        }
    }

    override fun clickCompleteVerificationButton() {
        sendAmplitudeEvent("Click complete verification button")
    }

    /**
     * country falls back to "". Each nullable Boolean becomes "true", "false" or "null", so a
     * missing value still shows up as different from false in the event.
     */
    override fun clickRegisterButton(
        country: String?,
        isPartnerCodeUsed: Boolean?,
        isLocalValidationPassed: Boolean?,
    ) {
        sendAmplitudeEvent("Click register button", mapOf(
            "country_of_residence" to country.orEmpty(),
            "is_partner_code_used" to "$isPartnerCodeUsed",
            "is_local_validation_passed" to "$isLocalValidationPassed"
        ))
    }

    override fun clickCopyPartnerLink() {
        sendAmplitudeEvent("Click copy partner link")
    }

    override fun clickDepositButton(model: AccountAnalyticsModel?, type: String) {
            // Runs amplitude.setUserId with the current user id before the event is sent, as refreshUserId
            // does.
            amplitude.setUserId(currentUser?.id.orEmpty())
        // Here model may be null, so inside with the receiver is nullable and each field is read
        // with ?. and orEmpty. With no model, all four account keys are "" while type is still
        // sent as given.
        with(model) {
            sendAmplitudeEvent("Click deposit button", mapOf(
                "platform_type" to this?.platform.orEmpty(),
                "account_type"  to this?.accountType.orEmpty(),
                "account_name"  to this?.accountName.orEmpty(),
                "account_balance" to this?.accountBalance.orEmpty(),
                "type"          to type,
            ))
        }
    }

    override fun clickWithdrawalButton(model: AccountAnalyticsModel?, type: String) {
        // Runs amplitude.setUserId with the current user id before the event is sent.
        amplitude.setUserId(currentUser?.id.orEmpty())
        // Null handling matches the deposit click: a null model yields "" for platform_type,
        // account_type, account_name and account_balance.
        with(model) {
            sendAmplitudeEvent("Click withdrawal button", mapOf(
                "platform_type" to this?.platform.orEmpty(),
                "account_type"  to this?.accountType.orEmpty(),
                "account_name"  to this?.accountName.orEmpty(),
                "account_balance" to this?.accountBalance.orEmpty(),
                "type"          to type,
            ))
        }
    }

    override fun clickExpirationBanner(type: String?) {
        sendAmplitudeEvent("Click expiration banner", mapOf("type" to type.orEmpty()))
    }

    override fun clickGoToPartnerAreaButton() {
        sendAmplitudeEvent("Click go to partner area button")
    }

    override fun successCreateAccountScreen(model: AccountAnalyticsModel?) {
        // With a null model, the three string fields become "". is_welcome becomes "null" because
        // it is built by a string template rather than orEmpty.
        with(model) {
            sendAmplitudeEvent("Success create account screen", mapOf(
                "platform_type" to this?.platform.orEmpty(),
                "account_id" to this?.accountId.orEmpty(),
                "server_name" to this?.serverName.orEmpty(),
                "is_welcome" to "${this?.isWelcome}"
            ))
        }
    }

    override fun clickLinkButton() {
        sendAmplitudeEvent("Click link button")
    }

    override fun clickMenuIcon() {
        sendAmplitudeEvent("Click menu icon")
    }

    override fun successRegistration(country: String?, google: Boolean, facebook: Boolean) {
        // The email goes into user properties, not event properties, after passing through mask().
        // With no current user, or a failed lookup, it is built from "". sendAmplitudeEvent merges
        // it with the language entry.
        sendAmplitudeEvent(
            eventName = "Success registration",
            properties = mapOf(
                "country_of_residence" to country.orEmpty(),
                "social_network" to when {
                    // google is checked first, so if both flags are true the value is "google". If
                    // neither flag is true, the dash placeholder is sent.
                    google -> "google"
                    facebook -> "facebook"
                    else -> "—"
                },
                "campaign" to defaultPreference.campaign,
                "media_source" to defaultPreference.mediaSource
            ),
            userProperties = mapOf("email" to currentUser?.email.orEmpty().mask())
        )
    }

    override fun clickOnVerificationSection() {
        sendAmplitudeEvent("Click on verification section")
    }

    /**
     * A null name is replaced by "Unknown event". Null properties stay null, so the event gets no
     * properties map. The caller's values are sent without string conversion.
     */
    override fun trackCustomEvent(eventName: String?, properties: Map<String, Any>?) {
        sendAmplitudeEvent(eventName ?: "Unknown event", properties)
    }

    override fun clickPartnershipWidget() {
        sendAmplitudeEvent("Click partnership widget")
    }

    override fun clickProfileSettings() {
        sendAmplitudeEvent("Click profile settings")
    }

    override fun clickPromoBanner(bannerId: String?) {
        sendAmplitudeEvent("Click promo banner", mapOf("banner_id" to bannerId.orEmpty()))
    }

    override fun clickProvidePersonalInfoButton() {
        sendAmplitudeEvent("Click provide personal info button")
    }

    override fun clickNotNowPersonalInfoButton() {
        sendAmplitudeEvent("Click not now personal info button")
    }

    override fun clickSwapFreeWidget() {
        sendAmplitudeEvent("Click swap free widget")
    }

    /**
     * Unlike deposit and withdrawal, the model here is non-null, so account fields are forwarded
     * unchanged. The user id is passed to amplitude.setUserId first.
     */
    override fun clickTradeButton(model: AccountAnalyticsModel, type: String, isSuccessful: Boolean) {
            amplitude.setUserId(currentUser?.id.orEmpty())
        with(model) {
            sendAmplitudeEvent("Click trade button", mapOf(
                "is_successful" to "$isSuccessful",
                "platform_type" to platform,
                "account_type"  to accountType,
                "account_name"  to accountName,
                "account_balance" to accountBalance,
                "type"          to type
            ))
        }
    }

    override fun clickTransferButton(accountModel: AccountAnalyticsModel, type: String) {
        with(accountModel) {
            sendAmplitudeEvent("Click transfer button", mapOf(
                "platform_type" to platform,
                    "account_id" to accountId,
                "server_name" to serverName,
                "type" to type,
            ))
        }
    }

    override fun clickVerificationBanner(type: String?) {
        sendAmplitudeEvent("Click verification banner", mapOf("type" to type.orEmpty()))
    }

    override fun clickVerificationWidget() {
        sendAmplitudeEvent("Click verification widget")
    }

    override fun closeBanner(type: String?) {
        sendAmplitudeEvent("Close banner", mapOf("type" to type.orEmpty()))
    }

    /**
     * duration is sent as decimal text; for example, 1500L becomes "1500".
     */
    override fun closeOrderFailed(duration: Long, message: String) {
        sendAmplitudeEvent("Close order failed", mapOf(
                "duration" to "$duration",
                "message" to message
        ))
    }

    override fun closeOrderSuccess(duration: Long) {
        sendAmplitudeEvent("Close order success", mapOf("duration" to "$duration"))
    }

    override fun clickOnCtaButton(title: String) {
        sendAmplitudeEvent("Click on cta button", mapOf("title" to title))
    }

    override fun closeSocket(
        payload: ArmenotechPayloadStatisticsModel?,
        socketStatistics: SocketStatisticsModel
    ) {
        // When payload is null, its timestamp, duration and speed are sent as "null", because they
        // use string templates, while ip_address and network_quality become "" through orEmpty.
        // socketStatistics is non-null, so its seven values are always present as text, giving
        // twelve keys in every case.
        val properties = mapOf(
            "payload_downloading_timestamp" to "${payload?.startTimestamp}",
            "payload_downloading_duration"  to "${payload?.downloadingDuration}",
            "payload_downloading_speed"     to "${payload?.loadingSpeed}",
            "ip_address"                    to payload?.ipAddress.orEmpty(),
            "network_quality"               to payload?.networkQuality.orEmpty(),
            "socket_connect_duration"       to "${socketStatistics.socketConnectDuration}",
            "socket_connection_duration"    to "${socketStatistics.socketConnectionDuration}",
            "socket_download_instruments_duration" to
                    "${socketStatistics.downloadingInstrumentsDuration}",
            "socket_instruments_size"               to "${socketStatistics.instrumentsSize}",
            "socket_orders_size"                    to "${socketStatistics.ordersSize}",
            "socket_account_update_interval"        to "${socketStatistics.accountUpdateInterval}",
            "socket_unplanned_disconnections"       to "${socketStatistics.unplannedDisconnections}"
        )
        sendAmplitudeEvent("Close socket", properties)
    }

    override fun closeSpaScreen(fromIcon: Boolean) {
        sendAmplitudeEvent("Close spa screen", mapOf("from_icon" to "$fromIcon"))
    }

    override fun deleteOrderSuccess(duration: Long) {
        sendAmplitudeEvent("Delete order success", mapOf("duration" to "$duration"))
    }

    override fun failCreateAccountScreen(message: String?) {
        sendAmplitudeEvent("Fail create account screen", mapOf("message" to message.orEmpty()))
    }

    override fun failRegistration(message: String?) {
        sendAmplitudeEvent("Fail registration", mapOf("message" to message.orEmpty()))
    }

    override fun loadedSpaScreen(
        userAgent: String,
        flag: Boolean,
        ssoLoadingDuration: String,
        spaLoadingDuration: String,
        spaRenderingDuration: String,
        pageName: String
    ) {
        // The three durations arrive already as strings and are sent exactly as given, with no
        // formatting here.
        sendAmplitudeEvent("Loaded spa screen", mapOf(
            "spa_loading_duration"      to spaLoadingDuration,
            "sso_loading_duration"      to ssoLoadingDuration,
            "spa_rendering_duration"    to spaRenderingDuration,
            "user_agent"                to userAgent,
            "page_name"                 to pageName
        ))
    }

    override fun orderRejected(duration: Long) {
        sendAmplitudeEvent("Order rejected", mapOf("duration" to "$duration"))
    }

    override fun requestFromMtHasError(
        requestType: String,
        accountId: String,
        errorCode: String,
        errorName: String
    ) {
        sendAmplitudeEvent("Request from MT has error", mapOf(
            "request_type" to requestType,
            "account_id" to accountId,
            "error_code" to errorCode,
            "error_name" to errorName
        ))
    }

    /**
     * Defaults let callers pass only an event name. When tracking is disabled, the method returns
     * without building anything, so the call has no effect and nothing is kept to send later.
     */
    fun sendAmplitudeEvent(
        eventName: String,
        properties: Map<String, Any?>? = null,
        userProperties: Map<String, Any?>? = null
    ) {
        // The flag is read on every call and not cached in this class, so the check is repeated
        // for each event.
        if (remoteConfig().getBoolean("isAmplitudeTrackingEnabled")) {
            val event = BaseEvent()
            event.eventType = eventName
            // toMutableMap copies the caller's map, so later changes to it do not reach the event.
            // Null properties leave eventProperties null.
            event.eventProperties = properties?.toMutableMap()
            // User properties always start with "language" from localeHelper. Caller entries are
            // put afterwards, so a caller key named "language" would replace it;
            // successRegistration ends up with the language plus the masked email.
            event.userProperties = mutableMapOf<String, Any?>("language" to localeHelper.currentLanguage())
                .apply {
                    userProperties?.let(::putAll)
                }
            amplitude.track(event)
        }
    }
}
