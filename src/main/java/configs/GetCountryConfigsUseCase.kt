package configs

import app.repository.MobileConfigSource
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.config.CountryConfigModel

/**
 * The live-chat set-up from the app config; chat is offered only with a licence number.
 */
class GetCountryConfigsUseCase(private val mobileConfigSource: MobileConfigSource) {

    suspend fun execute(): Result<CountryConfigModel> = try {
        val response = mobileConfigSource.fetchConfig()
        val licence = response.data?.mobileConfig?.liveChatLicence
        if (licence.isNullOrEmpty()) {
            Result.Failure(errors = response.errors.orEmpty().associate { "error" to it.message })
        } else {
            Result.Success(data = CountryConfigModel(liveChatLicence = licence, liveChatGroupId = DEFAULT_GROUP_ID))
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    private companion object {
        // LiveChat's default group, the one every licence has.
        const val DEFAULT_GROUP_ID = "0"
    }
}
