/*
 * Runs the countries query once per call and turns the response into a Result.
 */
package usecases

import app.graphql.CountriesQuery
import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.country.CountryModel

/**
 * Loads the countries of residence offered at registration, sorted by name.
 */
class GetCountriesUseCase(private val apolloClient: ApolloClient) {

    suspend fun execute(): Result<List<CountryModel>> {
        val response = apolloClient.query(CountriesQuery()).execute()
        val countries = response.data?.countries
        // Any GraphQL error fails the call even when countries came back, so partial data is never
        // shown.
        return if (countries != null && !response.hasErrors()) {
            Result.Success(
                countries.map { CountryModel(it.code, it.name, it.flag.orEmpty(), it.licenseKey.orEmpty()) }
                    .sortedBy { it.name }
            )
        } else {
            // Also reached when data is null; the mapper gets the error list as it is, which may
            // be null.
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        }
    }
}
