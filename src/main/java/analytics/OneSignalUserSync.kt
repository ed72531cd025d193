/*
 * Links the OneSignal user to the current app user after login or registration, setting the
 * external user id and email from UserRepository.
 */
package analytics

import upload.UserRepository
import com.elredex.domain.model.base.Result
import com.onesignal.OneSignal
import tracking.AnalyticsTracker

class OneSignalUserSync(private val userRepository: UserRepository) : AnalyticsTracker() {

    override fun trackLogin() {
        syncOneSignalUser()
    }

    override fun trackRegistrationComplete(
        countryOfResidence: String?,
        isGoogle: Boolean,
        isFacebook: Boolean
    ) {
        syncOneSignalUser()
    }

    private fun syncOneSignalUser() {
        // Associate the OneSignal user with the current authorized user
        val user = (userRepository.getUser() as? Result.Success)?.value
        // A failed user read sends empty strings for both the id and the email.
        OneSignal.setExternalUserId(user?.id.orEmpty(), null, null)
        OneSignal.setEmail(user?.email.orEmpty(), null, null)
    }

}
