/*
 * Uploads or removes the profile photo through UserRepository and maps each server response to
 * Result with ApiResponseMapper. Both calls catch any Exception, such as a network or file error,
 * and return it as a Failure, so callers get a Result rather than a throw.
 */
package repository

import android.net.Uri
import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.elredex.domain.model.base.Result
import upload.UserRepository

class ProfilePhotoRepositoryImpl(private val userRepository: UserRepository) : ProfilePhotoRepository {

    override suspend fun uploadPhoto(uri: Uri): Result<Unit> = try {
        val response = userRepository.uploadImage(uri)
        // Success is judged on the uploadImage field of the response data.
        when (val result = ApiResponseMapper.mapResponse(response, response.data?.uploadImage)) {
            is ApiResult.Success -> Result.Success(data = Unit, extensions = result.extensions)
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }

    // Sending no key takes the photo away.
    override suspend fun deletePhoto(): Result<Unit> = try {
        val response = userRepository.uploadKey()
        when (val result = ApiResponseMapper.mapResponse(response, response.data?.payload)) {
            is ApiResult.Success -> Result.Success(data = Unit, extensions = result.extensions)
            is ApiResult.Failure -> Result.Failure(errors = result.errors, extensions = result.extensions)
        }
    } catch (e: Exception) {
        Result.Failure(exception = e)
    }
}
