/*
 * Performs the network work of the photo page: loading the user on open, uploading a picked image
 * and deleting the current photo. Upload and delete each check connectivity and call their
 * backend. On success they reload the user through withUser, so the reducer gets fresh photo
 * fields inside the matching result action. A failure at any step becomes ShowError with the
 * server's message or a default label, and a missing connection becomes ErrorNetworkConnection.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.middleware

import android.content.Context
import android.net.Uri
import apierrors.toErrorMessage
import app.ui.ConnectivityChecker
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.photo.UploadPhotoUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageAction
import repository.ProfilePhotoRepository

class UploadPhotoPageMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val uploadPhotoUseCase: UploadPhotoUseCase,
    private val profilePhotoRepository: ProfilePhotoRepository,
) : Middleware<UploadPhotoPageAction>() {

    /**
     * Only three actions cause work; all the others, including permission and dialog actions,
     * return null.
     */
    override suspend fun effect(action: UploadPhotoPageAction): UploadPhotoPageAction? = when (action) {
        is UploadPhotoPageAction.OnScreenOpened -> withUser { UploadPhotoPageAction.GetUserSuccess(it) }
        is UploadPhotoPageAction.OnGetPhotoSuccess -> upload(action.uri)
        is UploadPhotoPageAction.DeletePhotoConfirmed -> delete()
        else -> null
    }

    private suspend fun upload(uri: Uri): UploadPhotoPageAction {
        // Connectivity is checked here and again inside withUser, so a connection lost between the
        // upload and the reload still yields the no-internet result.
        if (!ConnectivityChecker.isConnected(context)) return UploadPhotoPageAction.ErrorNetworkConnection
        return when (val result = uploadPhotoUseCase.execute(uri)) {
            // The user is read again for the new photo's address and moderation state.
            is Result.Success -> withUser { UploadPhotoPageAction.UploadPhotoSuccess(it) }
            is Result.Failure -> UploadPhotoPageAction.ShowError(errorMessage(result))
        }
    }

    private suspend fun delete(): UploadPhotoPageAction {
        if (!ConnectivityChecker.isConnected(context)) return UploadPhotoPageAction.ErrorNetworkConnection
        // A successful delete is followed by a user reload, so DeletePhotoSuccess carries the user
        // as the server reports it after removal.
        return when (val result = profilePhotoRepository.deletePhoto()) {
            is Result.Success -> withUser { UploadPhotoPageAction.DeletePhotoSuccess(it) }
            is Result.Failure -> UploadPhotoPageAction.ShowError(errorMessage(result))
        }
    }

    /**
     * Fetches the user and wraps it with the given constructor, such as GetUserSuccess,
     * UploadPhotoSuccess or DeletePhotoSuccess. If this fetch fails after an upload or delete
     * succeeded, the caller receives ShowError instead of the success action.
     */
    private suspend fun withUser(
        onSuccess: (com.elredex.domain.model.user.UserModel) -> UploadPhotoPageAction,
    ): UploadPhotoPageAction {
        if (!ConnectivityChecker.isConnected(context)) return UploadPhotoPageAction.ErrorNetworkConnection
        return when (val result = getUserDataUseCase()) {
            is Result.Success -> onSuccess(result.value)
            is Result.Failure -> UploadPhotoPageAction.ShowError(errorMessage(result))
        }
    }

    /**
     * When the errors map to an empty string, the default error label is shown instead.
     */
    private suspend fun errorMessage(failure: Result.Failure): String =
        failure.errors.toErrorMessage().ifEmpty { labelHelper.getLabel("mobile.error.default") }
}
