package analytics

import a6.h_2
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import lg.f_2
import tracking.AnalyticsTracker
import org.json.JSONObject
import r5.b_2

class MixpanelAnalytics(
    private val context: Context
) : AnalyticsTracker() {

    // One Mixpanel instance per application context, created only with the INTERNET permission
    private val mixpanelApi by lazy {
        // Stays null when the permission check fails or packageManager or packageName is null; the
        // non-null assertion in trackEvent then throws once the flag is on.
        var instance: f_2? = null
        if (context != null) {
            // The shared map is guarded by its own lock, so concurrent first uses across
            // MixpanelAnalytics instances create at most one instance per context.
            synchronized(f_2.j) {
                val applicationContext = context.applicationContext
                // Created once and shared by every instance built afterwards.
                if (f_2.l == null) {
                    f_2.l = f_2.k.a(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null)
                }
                // Instances are grouped by token, then keyed by application context; the inner map
                // is created on first use.
                var instances = f_2.j["YOUR_MIXPANEL_TOKEN"] as MutableMap<Context, f_2>?
                if (instances == null) {
                    instances = HashMap()
                    f_2.j["YOUR_MIXPANEL_TOKEN"] = instances
                }
                // Keying on the application context lets every Activity or Service context map to
                // one instance.
                instance = instances[applicationContext]
                if (instance == null) {
                    val packageManager = applicationContext.packageManager
                    val packageName = applicationContext.packageName
                    var hasInternetPermission = false
                    // Without packageManager or packageName the check cannot run; only a warning
                    // is logged and no instance is made.
                    if (packageManager != null && packageName != null) {
                        if (packageManager.checkPermission(
                                "android.permission.INTERNET",
                                packageName
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            h_2.X0(
                                "MixpanelAPI.ConfigurationChecker",
                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!"
                            )
                            if (h_2.G0(Log.INFO)) {
                                Log.i(
                                    "MixpanelAPI.ConfigurationChecker",
                                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />"
                                )
                            }
                        } else {
                            hasInternetPermission = true
                        }
                    } else {
                        h_2.X0(
                            "MixpanelAPI.ConfigurationChecker",
                            "Can't check configuration when using a Context with null packageManager or packageName"
                        )
                    }
                    // Only a created instance is stored, so a later first use in another tracker
                    // repeats the permission check.
                    if (hasInternetPermission) {
                        val created = f_2(applicationContext, f_2.l)
                        f_2.e(context, created)
                        instances[applicationContext] = created
                        instance = created
                    }
                }
                // Runs on every first use, whether the instance was new, cached or not created at
                // all.
                f_2.b(context)
            }
        }
        instance
    }

    // Sends the event only while the "isMixpanelEnabled" flag is on
    private fun trackEvent(eventName: String, properties: Map<String, String>?) {
        // The flag is read on each call, so switching it affects the next event without recreating
        // anything.
        if (b_2.D().c("isMixpanelEnabled")) {
            val api = mixpanelApi!!
            // Nothing is sent while api.d() is true; it is checked again just before each send.
            if (!api.d()) {
                if (properties == null) {
                    if (!api.d()) {
                        api.g(eventName, null, false)
                    }
                } else {
                    try {
                        // JSONObject(Map) throws NullPointerException for a null key; the event is
                        // then dropped after logging.
                        val json = JSONObject(properties)
                        if (!api.d()) {
                            api.g(eventName, json, false)
                        }
                    } catch (e: NullPointerException) {
                        h_2.X0("MixpanelAPI.API", "Can't have null keys in the properties of trackMap!")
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
        val map = mapOf("country_of_residence" to countryOfResidence.orEmpty())
        trackEvent(EventName.SUCCESS_REGISTRATION, map)
    }

    override fun trackRegisterClicked(
        countryOfResidence: String?,
        isPartnerCodeUsed: Boolean?,
        isLocalValidationPassed: Boolean?
    ) {
        // Null flags become the string "null", e.g. isPartnerCodeUsed = null sends "null", true
        // sends "true".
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
        // Sent with no properties at all rather than an empty object.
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
 * These strings are the event names Mixpanel receives; changing one reports a different event.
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
