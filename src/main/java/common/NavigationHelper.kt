/*
 * Forwards unchanged like Helpers; the call is fully qualified because, inside this object, the
 * bare name would resolve to this member itself.
 */
package common

import androidx.navigation.NavDirections

/**
 * Builds the global user-blocked action (see directions.createUserBlockedDirections).
 */
object NavigationHelper {
    fun createUserBlockedDirections(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        directions.createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
}
