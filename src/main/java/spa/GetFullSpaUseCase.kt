package spa

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.SpaPageModel
import repository.SpaRepository

/**
 * The back-office page of an endpoint, address and cookies, as the server gives it.
 */
class GetFullSpaUseCase(private val spaRepository: SpaRepository) {

    suspend fun execute(endpointType: SpaEndpointType, accountId: String = ""): Result<SpaPageModel> =
        spaRepository.getSpaPage(endpointType.type, accountId)
}
