package spa

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import repository.SpaRepository

/**
 * The address of a back-office page to open in the browser, where the app's cookies don't go.
 */
class GetFullExternalSpaUseCase(private val spaRepository: SpaRepository) {

    suspend fun execute(endpointType: SpaEndpointType): Result<String> =
        when (val result = spaRepository.getSpaPage(endpointType.type, "")) {
            is Result.Success -> Result.Success(data = result.value.url, extensions = result.extensions)
            is Result.Failure -> result
        }
}
