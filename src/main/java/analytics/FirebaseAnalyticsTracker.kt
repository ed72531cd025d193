/*
 * Sends Firebase Analytics events for app, screen, authentication and failure actions, most of
 * them tagged with the current user id. Each event method builds a string map and hands it to
 * firebaseEventLogger, which copies the map into a Bundle and calls logEvent. User data comes from
 * UserRepository through getCurrentUser, which reads again on every access, so an event built from
 * several user fields reads the repository once per field.
 */
package analytics

import android.os.Bundle
import upload.UserRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.elredex.domain.model.analytics.AccountAnalyticsModel
import com.elredex.domain.model.base.Result
import tracking.AnalyticsTracker
import com.elredex.data.preference.DefaultPreference
import java.util.TimeZone

class FirebaseAnalyticsTracker(
    private val userRepository: UserRepository,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val defaultPreference: DefaultPreference,
) : AnalyticsTracker() {

    /**
     * Read from the repository on each use; a failed read gives null,
     * so that event sends an empty user id.
     */
    private val getCurrentUser get() =
        (userRepository.getUser() as? Result.Success)?.value

    /**
     * Built on each use, so it holds the id read at that moment.
     */
    private val userParams get() =
        "user_id" to getCurrentUser?.id.orEmpty()

    override fun trackSpaLoaded(
        userAgent: String,
        wifi: Boolean,
        ssoLoadingDuration: String,
        spaLoadingDuration: String,
        spaRenderingDuration: String,
        pageName: String
    ) {
        // getCurrentUser is read twice here, one repository lookup for the id and one for the
        // country; each falls back to an empty string on a failed read.
        firebaseEventLogger(
            "open_spa",
            mapOf(
                "user_id" to getCurrentUser?.id.orEmpty(),
                "user_country" to getCurrentUser?.country.orEmpty(),
                "user_agent" to userAgent,
                "wifi" to wifi.toString(),
                "sso_loading_duration" to ssoLoadingDuration,
                "spa_loading_duration" to spaLoadingDuration,
            )
        )
    }

    override fun trackMyAccountsOpened() {
        firebaseEventLogger("open_my_accounts_main_screen", mapOf(userParams))
    }

    override fun trackAccountCardClicked() {
        firebaseEventLogger("click_account_card", mapOf(userParams))
    }

    override fun trackTradeClicked(
        accountModel: AccountAnalyticsModel,
        type: String,
        flag: Boolean
    ) {
        firebaseEventLogger("click_trade_cta", mapOf(userParams))
    }

    override fun trackBannerClicked(type: String) {
        firebaseEventLogger("click_banner_cta", mapOf(userParams))
    }

    override fun trackAppOpened(isDarkMode: Boolean?) {
        val userId = getCurrentUser?.id.orEmpty()
        // displayName gives the long name of the default time zone in the default locale, not an
        // offset or zone ID.
        val timeZone = TimeZone.getDefault().displayName

        // A null isDarkMode is sent as the text "null", because toString works on a nullable
        // Boolean.
        firebaseEventLogger("open_app", mapOf(
            "dark_mode" to isDarkMode.toString(),
            "user_id" to userId,
            "time_zone" to timeZone
        ))
    }

    override fun trackAuthorizationOpened() {
        // Logged with no parameters at all, not even the user id.
        firebaseEventLogger("open_authorization")
    }

    override fun trackGetStartedClicked() {
        firebaseEventLogger("open_registration")
    }

    override fun trackRegistrationComplete(
        countryOfResidence: String?,
        isGoogle: Boolean,
        isFacebook: Boolean
    ) {
        firebaseEventLogger("success_registration", mapOf(userParams))
    }

    override fun trackLogin() {
        val userId = getCurrentUser?.id.orEmpty()
        val language = defaultPreference.getLocale()

        firebaseEventLogger("success_authentication", mapOf(
            "user_id" to userId,
            "language" to language
        ))
    }

    override fun trackSignInFailure(message: String?) {
        // Only the message is sent, with no user id; a null message becomes an empty string.
        firebaseEventLogger(
            event = "failure_sign_in",
            parameters = mapOf("message" to message.orEmpty())
        )
    }

    override fun trackSignUpFailure(message: String?) {
        firebaseEventLogger(
            event = "failure_sign_up",
            parameters = mapOf("message" to message.orEmpty())
        )
    }

    // Without parameters the event is logged with a null bundle
    private fun firebaseEventLogger(
        event: String,
        parameters: Map<String, String?>? = null
    ) = parameters?.let {
        // Each entry becomes a string extra; a null value is stored as a null string under its key
        // rather than skipped.
        Bundle().apply {
            for ((key, value) in it) {
                putString(key, value)
            }
        }
    }.let { bundle ->
        firebaseAnalytics.logEvent(event, bundle)
    }
}
