/*
 * Declares the one profile change this layer offers: saving the tax identification number.
 */
package repository

import com.elredex.domain.model.base.Result

interface ProfileRepository {
    suspend fun setTin(tin: String): Result<Unit>
}
