/*
 * Lists every event of the photo page: taps and permission outcomes from the screen, picker
 * results carrying a Uri or a failure reason, image loading progress, and the results
 * UploadPhotoPageMiddleware emits. The three success results each carry a freshly loaded user,
 * from which the reducer rebuilds the avatar.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi

import android.net.Uri
import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Action

sealed class UploadPhotoPageAction : Action {
    object OnScreenOpened : UploadPhotoPageAction()
    object OnBackPressed : UploadPhotoPageAction()
    object OnTakePictureClicked : UploadPhotoPageAction()
    object OnSelectFromGalleryClicked : UploadPhotoPageAction()
    object OnDeletePictureClicked : UploadPhotoPageAction()
    /**
     * Sent after the user confirms the delete dialog; OnDeletePictureClicked only opens that
     * dialog, and this action starts the request.
     */
    object DeletePhotoConfirmed : UploadPhotoPageAction()
    object OnPermissionGranted : UploadPhotoPageAction()
    object OnPermissionNeedRationaleDialog : UploadPhotoPageAction()
    data class OnPermissionSettingClicked(val packageName: String) : UploadPhotoPageAction()
    data class OnGetPhotoSuccess(val uri: Uri) : UploadPhotoPageAction()
    data class OnGetPhotoFailure(val reason: String) : UploadPhotoPageAction()
    object OnGetPhotoCanceled : UploadPhotoPageAction()
    data class OnLoadPhotoStateChanged(val isLoading: Boolean) : UploadPhotoPageAction()
    object ReturnedFromSelectingPicture : UploadPhotoPageAction()

    // Results of the middleware
    data class GetUserSuccess(val user: UserModel) : UploadPhotoPageAction()
    data class UploadPhotoSuccess(val user: UserModel) : UploadPhotoPageAction()
    data class DeletePhotoSuccess(val user: UserModel) : UploadPhotoPageAction()
    data class ShowError(val errorMessage: String) : UploadPhotoPageAction()
    object ErrorNetworkConnection : UploadPhotoPageAction()
}
