package app.repository

import app.graphql.ConfigRequest
import app.locale.LocaleHelper
import com.apollographql.apollo3.ApolloClient

class MobileConfigRepository(
    private val apolloClient: ApolloClient,
    private val localeHelper: LocaleHelper
) : MobileConfigSource {
    /**
     * Runs a new query on every call, tagged with the current language from LocaleHelper; nothing
     * is cached here.
     */
    override suspend fun fetchConfig() =
        apolloClient.query(ConfigRequest(h9.a_2.Y("mobile"), localeHelper.getLanguage()))
        .execute()
}
