/*
 * Logs AppsFlyer events for login, account opening, completed registration and deposit start, each
 * tagged with the push media source and campaign read from DefaultPreference. Registration first
 * looks up the current user and registers that id as the AppsFlyer customer user id. It then logs
 * an event that merges the user and social fields with the shared push parameters.
 */
package analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elredex.domain.model.base.Result
import upload.UserRepository
import tracking.AnalyticsTracker
import com.elredex.data.preference.DefaultPreference

class AppsFlyerAnalytics(
    private val context: Context,
    private val userRepository: UserRepository,
    private val appsFlyer: AppsFlyerLib,
    private val defaultPreference: DefaultPreference
) : AnalyticsTracker() {

    override fun trackLogin() {
        appsFlyer.logEvent(
            context,
            "af_login",
            getBaseEventParams()
        )
    }

    override fun trackAccountOpened() =
        appsFlyer.logEvent(context, "open_account_success", getBaseEventParams())

    override fun trackRegistrationComplete(
        countryOfResidence: String?,
        isGoogle: Boolean,
        isFacebook: Boolean
    ) {
        // getting user id for AppsFlyer sdk
        val userId = (userRepository.getUser() as? Result.Success)?.value?.id.orEmpty()

        // Google wins when both flags are true, because it is checked first; with neither flag set
        // the dash is sent.
        val socialNetworkName = when {
            isGoogle -> "google"
            isFacebook -> "facebook"
            else -> "—"
        }

        // Set before the event is logged, so the registration event is tied to this id; a failed
        // user read sets an empty id.
        appsFlyer.setCustomerUserId(userId)

        val event = mapOf(
            "USER_CODE" to userId,
            "social_network" to socialNetworkName
        )
        appsFlyer.logEvent(
            context,
            "af_complete_registration",
            event + getBaseEventParams()
        )
    }

    override fun trackDepositInitiated() {
        appsFlyer.logEvent(
            context,
            "af_initiated_deposit",
            getBaseEventParams()
        )
    }

    /**
     * Missing preference values become empty strings, so both keys are always present.
     */
    private fun getBaseEventParams(): Map<String, String> {
        val pushMediaSources = defaultPreference

        return mapOf(
            "media_push" to pushMediaSources.mediaSourcePush.orEmpty(),
            "campaign_push" to pushMediaSources.campaignPush.orEmpty()
        )
    }
}
