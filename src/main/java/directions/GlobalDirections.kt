/*
 * Offers two names for the same top-level user-blocked builder.
 */
package directions

import androidx.navigation.NavDirections

/**
 * Builds the global user-blocked action (see createUserBlockedDirections).
 */
object GlobalDirections {
    /**
     * Resolves to the member below, not to the top-level function.
     */
    fun actionGlobalFragmentUserBlocked(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)

    /**
     * Qualified on purpose: an unqualified name here would resolve to this member and call itself
     * forever.
     */
    fun createUserBlockedDirections(argumentKey: String, parcelableArgument: Any?, serializableArgument: Any?): NavDirections =
        directions.createUserBlockedDirections(argumentKey, parcelableArgument, serializableArgument)
}
