/*
 * Runs the side effects of the in-app web page screen. It records the opening arguments and
 * device, rejects old WebView versions, and asks the SPA use case for a signed-in URL with
 * cookies. It also serves calls the page makes through the JavaScript bridge: navigation to
 * another endpoint, analytics forwarding, chat, language change, logout and the blocked-user
 * signal. Three timestamps shared across actions measure sign-on, page loading and rendering
 * times. These only add up when OnScreenOpened, OpenUrl, OnWebViewUrlLoaded and OnPageLoaded
 * arrive in that order.
 */
package com.elredex.presentation.screens.spa.middleware

import android.content.Context
import apierrors.toErrorMessage
import com.appsflyer.AppsFlyerLib
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.eventbus.EventBusModel
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.translation.DownloadTranslationUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.spa.mvi.SpaAction
import com.elredex.presentation.screens.spa.ui.model.SpaArgument
import com.elredex.presentation.screens.spa.ui.model.SpaCookieModel
import com.elredex.presentation.screens.spa.ui.model.SpaDeviceModel
import configs.GetCountryConfigsUseCase
import configs.SpaUseCase
import events.EventBus
import org.json.JSONObject
import sources.PresentationSource
import userdata.ClearUserDataUseCase

class SpaMiddleware(
    private val context: Context,
    private val spaUseCase: SpaUseCase,
    private val getCountryConfigsUseCase: GetCountryConfigsUseCase,
    private val labelHelper: LabelHelper,
    private val downloadTranslationUseCase: DownloadTranslationUseCase,
    private val presentationSource: PresentationSource,
    private val defaultPreference: DefaultPreference,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val appsflyerInstance: AppsFlyerLib,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val eventBus: EventBus,
) : Middleware<SpaAction>() {

    /**
     * Set on OnScreenOpened and read by later navigation and openPage; while it is null, the
     * account id and scenario fall back to empty strings.
     */
    private var spaArgument: SpaArgument? = null
    /**
     * Also set on open; while it is null, openPage sends tablet "false" and analytics sends an
     * empty user agent with hasWiFi false.
     */
    private var spaDeviceModel: SpaDeviceModel? = null

    // Times (ms) of the screen opening, the sign-on answer and the WebView finishing the page.
    private var openedAt = 0L
    private var urlReceivedAt = 0L
    private var pageFinishedAt = 0L

    override suspend fun effect(action: SpaAction): SpaAction? = when (action) {
        is SpaAction.OnScreenOpened -> {
            spaArgument = action.spaArguments
            spaDeviceModel = action.spaDeviceModel
            // Start of the sign-on timer; it is reset again whenever the page navigates to another
            // endpoint.
            openedAt = System.currentTimeMillis()
            sendAnalyticsEvent(
                AnalyticsEvent.OpenedSpaScreen(action.spaDeviceModel.deviceUserAgent, action.spaArguments.endpointType.type)
            )
            // An outdated WebView stops here, so no URL is requested.
            if (isWebViewOutdated(action.spaDeviceModel.deviceUserAgent)) {
                SpaAction.ShowUpdateBrowser
            } else {
                // The title is null, so the reducer keeps the screen title taken from the
                // argument.
                openPage(action.spaArguments.endpointType, action.spaArguments.accountId, title = null)
            }
        }

        is SpaAction.OpenUrl -> {
            // Only the timing is recorded here; the reducer turns OpenUrl into the news that loads
            // the page.
            urlReceivedAt = System.currentTimeMillis()
            null
        }

        is SpaAction.OnWebViewUrlLoaded -> {
            pageFinishedAt = System.currentTimeMillis()
            null
        }

        is SpaAction.OnPageLoaded -> {
            // With open at 1000, URL at 1400, page finished at 2300 and now at 2500, the event
            // reports 400, 900 and 200 ms; any negative gap is sent as 0.
            val now = System.currentTimeMillis()
            sendAnalyticsEvent(
                AnalyticsEvent.LoadedSpaScreen(
                    userAgent = spaDeviceModel?.deviceUserAgent.orEmpty(),
                    hasWiFi = spaDeviceModel?.hasWiFi ?: false,
                    ssoLoadingDuration = (urlReceivedAt - openedAt).coerceAtLeast(0).toString(),
                    spaLoadingDuration = (pageFinishedAt - urlReceivedAt).coerceAtLeast(0).toString(),
                    spaRenderingDuration = (now - pageFinishedAt).coerceAtLeast(0).toString(),
                    pageName = action.pageName,
                )
            )
            null
        }

        is SpaAction.OnClosePressed, SpaAction.OnBackPressed -> {
            // Back and the close icon both close the screen; fromIcon is true only for the icon.
            sendAnalyticsEvent(AnalyticsEvent.CloseSpaScreen(fromIcon = action == SpaAction.OnClosePressed))
            SpaAction.Close
        }

        // The page may send the app to another back-office page; anything else closes the SPA.
        is SpaAction.ReceiveNavigateTo -> SpaEndpointType.fromType(action.value)?.let {
            // Restarting the timer makes the sign-on duration cover this navigation rather than
            // the first opening.
            openedAt = System.currentTimeMillis()
            // The account id from the opening argument is reused, and the toolbar title is looked
            // up from the endpoint's label key.
            openPage(it, spaArgument?.accountId.orEmpty(), title = labelHelper.getLabel(it.getSpaTitleLabelKey()))
        } ?: SpaAction.Close

        is SpaAction.ReceiveAnalyticsEvent -> receiveAnalyticsEvent(action.json)
        is SpaAction.OnChatClicked -> openChat()
        is SpaAction.ChangeLanguageFromSpa -> changeLanguage(action.language)
        is SpaAction.LogoutFromSpa -> when (val result = clearUserDataUseCase()) {
            is Result.Success -> SpaAction.LoggedOut
            is Result.Failure -> SpaAction.ShowError(result.errors.toErrorMessage())
        }

        is SpaAction.OnUserBlocked -> {
            // The block is only broadcast on the event bus; returning null means no result action
            // follows.
            eventBus.emit(EventBusModel.UserBlocked(isBlocked = true, isBlockedDuplicate = false, isFromSpa = true))
            null
        }

        else -> null
    }

    /**
     * Requests the page URL and SSO cookies for an endpoint, sending language, theme, scenario and
     * tablet flag as parameters; a failure or an exception becomes CloseWithError, so the screen
     * leaves with a message.
     */
    private suspend fun openPage(endpointType: SpaEndpointType, accountId: String, title: String?): SpaAction {
        val device = spaDeviceModel
        // Example: scenario VERIFICATION on a phone sends scenario "verification" and tablet
        // "false"; with NOTHING the scenario value is empty.
        val params = mapOf(
            "lang" to defaultPreference.getLocale(),
            "theme" to presentationSource.getTheme(),
            "scenario" to spaArgument?.scenario?.value.orEmpty(),
            "tablet" to (device?.screenIsTablet ?: false).toString(),
        )
        return try {
            // An empty error text from a failure falls back to the default label.
            when (val result = spaUseCase.execute(endpointType, accountId, params)) {
                is Result.Success -> SpaAction.OpenUrl(
                    url = result.value.url,
                    cookies = SpaCookieModel(baseUrl = result.value.baseUrl, cookiesList = result.value.cookies),
                    title = title,
                )
                is Result.Failure -> SpaAction.CloseWithError(
                    result.errors.toErrorMessage().ifEmpty { labelHelper.getLabel("mobile.error.default") }
                )
            }
        } catch (e: Exception) {
            SpaAction.CloseWithError(labelHelper.getLabel("mobile.error.default"))
        }
    }

    // The page sends {"eventName": "...", "properties": {...}}; it goes to the trackers and to AppsFlyer.
    private suspend fun receiveAnalyticsEvent(json: String): SpaAction? {
        // runCatching discards any parse error, such as invalid JSON or a missing eventName, and
        // then nothing is sent to either tracker.
        runCatching {
            val jsonObject = JSONObject(json)
            val eventName = jsonObject.getString("eventName")
            // A missing properties object becomes an empty map; each key keeps the raw value
            // JSONObject returns for it.
            val properties = jsonObject.optJSONObject("properties")?.let { props ->
                props.keys().asSequence().associateWith { key -> props.get(key) }
            }.orEmpty()
            sendAnalyticsEvent(AnalyticsEvent.SpaCustomEvent(eventName, properties))
            // AppsFlyer receives the same name and map as the app's own analytics.
            appsflyerInstance.logEvent(context, eventName, properties)
        }
        return null
    }

    private suspend fun openChat(): SpaAction {
        // Failing to read the user data does not stop the chat; the name and email are then sent
        // empty.
        val user = (getUserDataUseCase() as? Result.Success)?.value
        return when (val result = getCountryConfigsUseCase.execute()) {
            is Result.Success -> SpaAction.OpenChat(
                licenceNumber = result.value.liveChatLicence,
                groupId = result.value.liveChatGroupId,
                visitorName = user?.fullName.orEmpty(),
                visitorEmail = user?.email.orEmpty(),
            )
            is Result.Failure -> SpaAction.ShowError(result.errors.toErrorMessage())
        }
    }

    private suspend fun changeLanguage(language: String?): SpaAction? {
        // Nothing happens for a null or blank code or for the current locale, so a repeated call
        // triggers no new download.
        if (language.isNullOrBlank() || language == defaultPreference.getLocale()) return null
        // The code is saved before the download and is not rolled back if the download fails.
        defaultPreference.saveLanguageCode(language)
        return when (val result = downloadTranslationUseCase.download()) {
            is Result.Success -> SpaAction.LanguageChanged
            is Result.Failure -> SpaAction.ShowError(result.errors.toErrorMessage())
        }
    }

    // The SPA needs a Chrome WebView of version 80 or later; the version is read from the user agent.
    private fun isWebViewOutdated(userAgent: String): Boolean {
        // Takes the major version after "Chrome/": "Chrome/79.0.3945" gives 79, which is below 80
        // and shows the update prompt; a user agent without that token, or with a number that
        // cannot be parsed, counts as up to date.
        val version = Regex("Chrome/(\\d+)").find(userAgent)?.groupValues?.get(1)?.toIntOrNull() ?: return false
        return version < MIN_WEBVIEW_VERSION
    }

    companion object {
        private const val MIN_WEBVIEW_VERSION = 80
    }
}
