/*
 * Runs the Apollo LicenseQuery for a licence key and turns the answer into a Result of
 * LicenseModel.
 */
package license

import app.graphql.LicenseQuery
import app.network.response.ApiResponseMapper
import com.apollographql.apollo3.ApolloClient
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.license.LicenseModel

/**
 * Reads the broker licence by the licence key of the chosen country.
 */
class GetLicenseByLicenseKeyUseCase(private val apolloClient: ApolloClient) {

    suspend fun execute(licenseKey: String): Result<LicenseModel> {
        val response = apolloClient.query(LicenseQuery(licenseKey)).execute()
        val license = response.data?.license
        // Success needs both a license object and no GraphQL errors; a null title or link becomes
        // an empty string.
        return if (license != null && !response.hasErrors()) {
            Result.Success(LicenseModel(license.licenseKey, license.title.orEmpty(), license.link.orEmpty()))
        } else {
            // Exceptions from execute are not caught here, so they reach the caller.
            Result.Failure(errors = ApiResponseMapper.mapErrors(response.errors))
        }
    }
}
