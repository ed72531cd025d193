package configs

import android.net.Uri
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.SpaPageModel
import repository.SpaRepository

/**
 * The page the SPA screen opens, with the screen's own parameters (language, theme, ...) added
 * to its address; blank ones are left out.
 */
class SpaUseCase(private val spaRepository: SpaRepository) {

    suspend fun execute(
        endpointType: SpaEndpointType,
        accountId: String,
        params: Map<String, String>,
    ): Result<SpaPageModel> = when (val result = spaRepository.getSpaPage(endpointType.type, accountId)) {
        is Result.Success -> {
            val url = Uri.parse(result.value.url).buildUpon().apply {
                params.filterValues { it.isNotBlank() }.forEach { (key, value) -> appendQueryParameter(key, value) }
            }.build().toString()
            result.copy(data = result.value.copy(url = url))
        }
        is Result.Failure -> result
    }
}
