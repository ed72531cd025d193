/*
 * Fetches a web page for an endpoint, optionally tied to an account.
 */
package repository

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaPageModel

interface SpaRepository {
    suspend fun getSpaPage(endpoint: String, accountId: String): Result<SpaPageModel>
}
