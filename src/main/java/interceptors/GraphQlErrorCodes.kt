package interceptors

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error

/** Error code of a missing or expired access token. */
internal const val UNAUTHENTICATED = "UNAUTHENTICATED"

/** Error code of a blocked user. */
internal const val USER_BLOCKED = "USER_BLOCKED"

internal fun ApolloResponse<*>.errorWithCode(code: String): Error? =
    errors?.firstOrNull { it.extensions?.get("code") == code }
