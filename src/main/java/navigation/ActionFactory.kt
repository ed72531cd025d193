/*
 * One-method object that passes its three arguments unchanged to createUserBlockedDirections and
 * returns the NavDirections that function builds.
 */
package navigation

import androidx.navigation.NavDirections
import directions.createUserBlockedDirections

/**
 * Builds the global user-blocked action (see directions.createUserBlockedDirections).
 */
object ActionFactory {
    fun create(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
}
