package directions

import androidx.navigation.NavDirections

/**
 * Builds the global user-blocked action (see directions.createUserBlockedDirections).
 */
object ArgumentDirections {
    fun create(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
}
