package crash

import io.sentry.Sentry
import io.sentry.protocol.User

/**
 * Sends caught exceptions and the signed-in user to Sentry.
 */
object CrashReporter {

    fun log(e: Throwable) {
        Sentry.captureException(e)
    }

    fun logException(e: Throwable) = log(e)

    fun record(e: Throwable) = log(e)

    fun setUser(user: User) = Sentry.setUser(user)
}

fun Throwable.report() = CrashReporter.log(this)
