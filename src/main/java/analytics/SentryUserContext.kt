/*
 * After login or registration, builds a Sentry User from the current app user and passes it to
 * CrashReporter.setUser.
 */
package analytics

import upload.UserRepository
import crash.CrashReporter
import com.elredex.domain.model.base.Result
import io.sentry.protocol.User
import tracking.AnalyticsTracker

class SentryUserContext(private val userRepository: UserRepository) : AnalyticsTracker() {

    override fun trackLogin() {
        setSentryUser()
    }

    override fun trackRegistrationComplete(
        countryOfResidence: String?,
        isGoogle: Boolean,
        isFacebook: Boolean
    ) {
        setSentryUser()
    }

    private fun setSentryUser() {
        // A failed read leaves id and email null on the User object rather than empty strings,
        // unlike the other trackers.
        val currentUser = (userRepository.getUser() as? Result.Success)?.value
        CrashReporter.setUser(User().apply {
            id = currentUser?.id
            email = currentUser?.email
        })

    }

}
