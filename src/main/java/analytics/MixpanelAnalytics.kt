/*
 * Forwards registration, PIN, SPA screen and app-open actions to Mixpanel, each as a named event
 * with string properties. Every override builds a map, or passes null, and calls trackEvent with a
 * name from EventName. trackEvent gates the send on a remote config flag and on Mixpanel's opt-out
 * state, converts the map to JSON and calls track. The Mixpanel instance is created lazily on the
 * first event sent while the flag is on, so with the flag off it is never created.
 */
package analytics

import android.content.Context
import app.config.remoteConfig
import android.util.Log
import com.mixpanel.android.mpmetrics.MixpanelAPI
import tracking.AnalyticsTracker
import org.json.JSONObject

class MixpanelAnalytics(
    private val context: Context
) : AnalyticsTracker() {

    // Mixpanel's shared instance for the token, fetched on the first tracked event
    private val mixpanelApi by lazy {
        MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", false)
    }

    // Sends the event only while the "isMixpanelEnabled" flag is on
    private fun trackEvent(eventName: String, properties: Map<String, String>?) {
        // The flag is read on every call and is not cached in this class.
        if (remoteConfig().getBoolean("isMixpanelEnabled")) {
            val api = mixpanelApi
            // Nothing is sent while api.hasOptedOutTracking() is true; it is checked again just before each send.
            if (!api.hasOptedOutTracking()) {
                if (properties == null) {
                    if (!api.hasOptedOutTracking()) {
                        // A null properties argument sends the event with no properties object.
                        api.track(eventName, null)
                    }
                } else {
                    try {
                        // JSONObject(Map) throws NullPointerException for a null key; the catch
                        // below then drops the event and only logs a warning.
                        val json = JSONObject(properties)
                        if (!api.hasOptedOutTracking()) {
                            api.track(eventName, json)
                        }
                    } catch (e: NullPointerException) {
                        Log.w("MixpanelAPI.API", "Can't have null keys in the properties of trackMap!")
                    }
                }
            }
        }
    }

    override fun trackRegistrationComplete(
        countryOfResidence: String?,
        isGoogle: Boolean,
        isFacebook: Boolean
    ) {
        // A null country is sent as an empty string, so the key is always present.
        val map = mapOf("country_of_residence" to countryOfResidence.orEmpty())
        trackEvent(EventName.SUCCESS_REGISTRATION, map)
    }

    override fun trackRegisterClicked(
        countryOfResidence: String?,
        isPartnerCodeUsed: Boolean?,
        isLocalValidationPassed: Boolean?
    ) {
        // Nullable Booleans go through toString, so a missing value arrives as the text "null"
        // rather than false or empty, unlike the nullable strings, which become empty.
        val map = mapOf(
            "country_of_residence" to countryOfResidence.orEmpty(),
            "is_partner_code_used" to isPartnerCodeUsed.toString(),
            "is_local_validation_passed" to isLocalValidationPassed.toString()
        )
        trackEvent(EventName.CLICK_REGISTER_BUTTON, map)
    }

    override fun trackSpaLoaded(
        userAgent: String,
        wifi: Boolean,
        ssoLoadingDuration: String,
        spaLoadingDuration: String,
        spaRenderingDuration: String,
        pageName: String
    ) {
        // The durations arrive already as strings and are sent unchanged.
        val map = mapOf(
            "spa_loading_duration" to spaLoadingDuration,
            "sso_loading_duration" to ssoLoadingDuration,
            "spa_rendering_duration" to spaRenderingDuration,
            "user_agent" to userAgent,
            "page_name" to pageName,
        )
        trackEvent(EventName.LOADED_SPA_SCREEN, map)
    }

    override fun trackSpaScreenOpened(userAgent: String, type: String?) {
        val map = mapOf(
            "spa_link_type" to type.orEmpty(),
            "user_agent" to userAgent,
        )
        trackEvent(EventName.OPENED_SPA_SCREEN, map)
    }

    override fun trackAccountsScreenOpened(appLanguage: String?) {
        trackEvent(EventName.OPEN_ACCOUNTS_SCREEN, mapOf("app_language" to appLanguage.orEmpty()))
    }

    override fun trackSpaClosed(isFromIcon: Boolean) {
        trackEvent(
            EventName.CLOSE_SPA_SCREEN,
            mapOf("from_icon" to isFromIcon.toString())
        )
    }

    override fun trackAppOpened(isDarkMode: Boolean?) {
        trackEvent(EventName.OPEN_FIRST_SCREEN, mapOf("dark_mode" to isDarkMode.toString()))
    }

    override fun trackCreatePinOpened(pinType: String?) {
        trackEvent(EventName.OPENED_CREATE_PIN_SCREEN, mapOf("type" to pinType.orEmpty()))
    }

    override fun trackRepeatPinOpened(pinType: String?) {
        trackEvent(EventName.OPENED_REPEAT_PIN_SCREEN, mapOf("type" to pinType.orEmpty()))
    }

    override fun trackGetStartedClicked() {
        // Sent with null properties, so trackEvent skips the JSON step.
        trackEvent(EventName.CLICK_GET_STARTED_BUTTON, null)
    }

    override fun trackRegistrationScreenOpened() {
        trackEvent(EventName.OPENED_REGISTRATION_SCREEN, null)
    }

    override fun trackRegistrationTypeChosen(type: String?) {
        trackEvent(EventName.CHOOSE_REGISTRATION_TYPE, mapOf("registration_type" to type.orEmpty()))
    }

    override fun trackSignUpFailure(message: String?) {
        trackEvent(EventName.FAIL_REGISTRATION, mapOf("message" to message.orEmpty()))
    }

}

/**
 * Each string is the exact event name passed to track, so changing one changes the name that is
 * recorded.
 */
private object EventName {
    const val OPEN_ACCOUNTS_SCREEN = "Open accounts screen"
    const val OPEN_FIRST_SCREEN = "Open first screen"
    const val CLOSE_SPA_SCREEN = "Close spa screen"
    const val OPENED_CREATE_PIN_SCREEN = "Opened create pin code screen"
    const val OPENED_REPEAT_PIN_SCREEN = "Opened repeat pin code screen"
    const val CLICK_GET_STARTED_BUTTON = "Click get started button"
    const val OPENED_REGISTRATION_SCREEN = "Opened registration screen"
    const val CHOOSE_REGISTRATION_TYPE = "Choose registration type"
    const val CLICK_REGISTER_BUTTON = "Click register button"
    const val SUCCESS_REGISTRATION = "Success registration"
    const val LOADED_SPA_SCREEN = "Loaded spa screen"
    const val OPENED_SPA_SCREEN = "Opened spa screen"
    const val FAIL_REGISTRATION = "Fail registration"
}
