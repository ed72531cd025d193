package config

import app.graphql.ConfigRequest
import app.repository.MobileConfigSource
import com.elredex.domain.model.base.Result
import repository.LocalizationRepository
import timber.log.Timber

/**
 * Downloads the mobile config (minimum version, support e-mail, hosts) for the current language,
 * and with it the labels of that language the screens show.
 */
class DownloadConfigUseCase(
    private val mobileConfigSource: MobileConfigSource,
    private val localizationRepository: LocalizationRepository
) {

    suspend operator fun invoke(params: Unit): Result<ConfigRequest.MobileConfig> {
        // Labels already kept stay in use when the download fails.
        try {
            localizationRepository.downloadTranslations()
        } catch (e: Exception) {
            Timber.e(e)
        }
        val response = mobileConfigSource.fetchConfig()
        val config = response.data?.mobileConfig
        return if (config != null) {
            Result.Success(data = config)
        } else {
            Result.Failure(errors = response.errors.orEmpty().associate { "error" to it.message })
        }
    }
}
