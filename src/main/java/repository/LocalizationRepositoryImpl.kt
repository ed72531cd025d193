/*
 * Loads the language list, and the labels of the saved language, from the GraphQL server with
 * Apollo. Each response is turned into the app's Result type through ApiResponseMapper. The locale
 * saved in DefaultPreference drives both calls: it marks which language is selected and chooses
 * which labels to download. Downloaded labels are written back into DefaultPreference, replacing
 * the previous set.
 */
package repository

import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.apollographql.apollo3.ApolloClient
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.language.LanguageCode
import com.elredex.domain.model.language.LanguageModel
import graphql.LanguagesQuery
import graphql.TranslationsQuery

class LocalizationRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val defaultPreference: DefaultPreference,
) : LocalizationRepository {

    override suspend fun getAllLanguages(): Result<List<LanguageModel>> {
        val response = apolloClient.query(LanguagesQuery()).execute()
        val languages = response.data?.languages
        return when (val result = ApiResponseMapper.mapResponse(response, languages)) {
            is ApiResult.Success -> {
                // The codes are compared ignoring case, so a saved "en" still marks a server code
                // "EN" as selected.
                val current = defaultPreference.getLocale()
                Result.Success(
                    data = languages.orEmpty().map {
                        LanguageModel(
                            languageCode = LanguageCode(it.code),
                            languageName = it.name,
                            isLanguageSelected = it.code.equals(current, ignoreCase = true),
                        )
                    },
                    extensions = result.extensions,
                )
            }
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    }

    override suspend fun downloadTranslations(): Result<Unit> {
        val response = apolloClient.query(TranslationsQuery(defaultPreference.getLocale())).execute()
        val translations = response.data?.translations
        return when (val result = ApiResponseMapper.mapResponse(response, translations)) {
            is ApiResult.Success -> {
                // associate lets a later duplicate key overwrite an earlier one. If the list is
                // null on success, an empty map is stored, which clears the old labels.
                defaultPreference.saveTranslations(translations.orEmpty().associate { it.key to it.value })
                Result.Success(data = Unit, extensions = result.extensions)
            }
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    }
}
