package app.ui

import com.elredex.domain.model.user.UserModel

/**
 * Grace period: an unverified user who was given days to trade before verification is required.
 */
object GracePeriodChecker {

    fun isEnabled(user: UserModel): Boolean = user.gracePeriod != null && !user.isVerified

    // Days are still left, so real accounts wait for verification instead of being refused.
    fun isGracePeriod(user: UserModel): Boolean = isEnabled(user) && (user.gracePeriod?.daysLeft ?: 0) > 0
}
