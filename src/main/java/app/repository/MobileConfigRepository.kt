/*
 * Fetches the mobile configuration by running the GraphQL ConfigRequest with the fixed value
 * "mobile" and the current language from LocaleHelper, and returns the result of Apollo's execute
 * call.
 */
package app.repository

import app.graphql.ConfigRequest
import app.locale.LocaleHelper
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional

class MobileConfigRepository(
    private val apolloClient: ApolloClient,
    private val localeHelper: LocaleHelper
) : MobileConfigSource {
    override suspend fun fetchConfig() =
        apolloClient.query(ConfigRequest(Optional.present("mobile"), localeHelper.getLanguage()))
        .execute()
}
