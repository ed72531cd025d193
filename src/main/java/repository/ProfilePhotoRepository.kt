package repository

import android.net.Uri
import com.elredex.domain.model.base.Result

/**
 * The user's profile photo; a new one waits for moderation before others see it.
 */
interface ProfilePhotoRepository {
    suspend fun uploadPhoto(uri: Uri): Result<Unit>

    suspend fun deletePhoto(): Result<Unit>
}
