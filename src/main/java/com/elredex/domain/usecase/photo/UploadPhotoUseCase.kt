/*
 * Uploads a profile photo from the given Uri by handing it to the repository and returning its
 * Result.
 */
package com.elredex.domain.usecase.photo

import android.net.Uri
import com.elredex.domain.model.base.Result
import repository.ProfilePhotoRepository

class UploadPhotoUseCase(private val profilePhotoRepository: ProfilePhotoRepository) {

    suspend fun execute(uri: Uri): Result<Unit> = profilePhotoRepository.uploadPhoto(uri)
}
