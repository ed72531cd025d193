/*
 * Offers four entry points for the user-blocked navigation action. Each one forwards its three
 * arguments unchanged to createUserBlockedDirections, so all four return the same directions for
 * the same input.
 */
package app.directions

import androidx.navigation.NavDirections
import directions.createUserBlockedDirections

/**
 * Builds the global user-blocked action (see directions.createUserBlockedDirections).
 */
object DirectionsFactory {
    /**
     * Callers may use any of the four names, since each is a plain call through to the same
     * function.
     */
    fun create(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)

    fun createDirections(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)

    fun createUserBlocked(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)

    fun userBlockedDirections(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
}
