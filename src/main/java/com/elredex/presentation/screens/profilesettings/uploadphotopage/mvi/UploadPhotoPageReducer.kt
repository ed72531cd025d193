/*
 * Maps each photo page action to the next state and an optional news item. Opening the page fills
 * the static labels and shows the loader. The three results that carry a user clear the loader,
 * set the delete button's visibility and emit the avatar news built by avatar. The camera goes
 * through a permission request first, while the gallery, settings and delete dialog map straight
 * to news. A confirmed delete or a picked photo only turns the loader on until the middleware
 * answers.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class UploadPhotoPageReducer(
    private val labelHelper: LabelHelper,
) : Reducer<UploadPhotoPageState, UploadPhotoPageAction, UploadPhotoPageNews> {

    /**
     * isLoading covers network work, and isLoadingPhotoSkeleton follows image loading through
     * OnLoadPhotoStateChanged; ShowError and ErrorNetworkConnection reset both. After a load or
     * upload, the delete button shows only for a non-empty photoUrl, but after a delete it is
     * forced off whatever the reloaded user holds. The settings intent targets "package:" plus the
     * given package name. The when has no else, so every new action must be handled here.
     */
    override suspend fun reduce(
        oldState: UploadPhotoPageState,
        action: UploadPhotoPageAction,
    ): Pair<UploadPhotoPageState, UploadPhotoPageNews?> = when (action) {
        is UploadPhotoPageAction.OnScreenOpened -> oldState.copy(
            toolbarTitle = labelHelper.getLabel("mobile.upload_photo.title"),
            guidelineHeaderLabel = labelHelper.getLabel("mobile.upload_photo.guideline_header"),
            guidelineItemsLabel = labelHelper.getLabel("mobile.upload_photo.guideline_items"),
            buttonTakePictureLabel = labelHelper.getLabel("mobile.upload_photo.take_picture"),
            buttonOpenGalleryLabel = labelHelper.getLabel("mobile.upload_photo.open_gallery"),
            isLoading = true,
        ) to null

        is UploadPhotoPageAction.GetUserSuccess -> oldState.copy(isLoading = false, isVisibleDelete = action.user.photoUrl.isNotEmpty()) to
            avatar(action.user, successMessage = "")
        is UploadPhotoPageAction.UploadPhotoSuccess -> oldState.copy(isLoading = false, isVisibleDelete = action.user.photoUrl.isNotEmpty()) to
            avatar(action.user, labelHelper.getLabel("mobile.upload_photo.uploaded"))
        is UploadPhotoPageAction.DeletePhotoSuccess -> oldState.copy(isLoading = false, isVisibleDelete = false) to
            avatar(action.user, labelHelper.getLabel("mobile.upload_photo.deleted"))

        // The camera needs the permission; the gallery goes through the system picker without one.
        is UploadPhotoPageAction.OnTakePictureClicked -> oldState to
            UploadPhotoPageNews.CheckAndRequestPermissions(Manifest.permission.CAMERA)
        is UploadPhotoPageAction.OnPermissionGranted -> oldState to UploadPhotoPageNews.OpenCamera
        is UploadPhotoPageAction.OnSelectFromGalleryClicked -> oldState to UploadPhotoPageNews.OpenGallery
        is UploadPhotoPageAction.OnPermissionNeedRationaleDialog -> oldState to UploadPhotoPageNews.ShowPermissionRationaleDialog(
            icon = R.drawable.ic_complete_verification_large,
            dialogHeader = labelHelper.getLabel("mobile.upload_photo.permission.header"),
            dialogMessage = labelHelper.getLabel("mobile.upload_photo.permission.message"),
            positiveText = labelHelper.getLabel("mobile.upload_photo.permission.settings"),
            negativeText = labelHelper.getLabel("mobile.upload_photo.permission.cancel"),
        )
        is UploadPhotoPageAction.OnPermissionSettingClicked -> oldState to UploadPhotoPageNews.OpenAppPermissionsSettings(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", action.packageName, null))
        )
        is UploadPhotoPageAction.OnDeletePictureClicked -> oldState to UploadPhotoPageNews.ShowDeleteRequestDialog(
            dialogText = labelHelper.getLabel("mobile.upload_photo.delete_dialog.text"),
            positiveText = labelHelper.getLabel("mobile.upload_photo.delete_dialog.delete"),
            negativeText = labelHelper.getLabel("mobile.upload_photo.delete_dialog.cancel"),
        )
        is UploadPhotoPageAction.DeletePhotoConfirmed,
        is UploadPhotoPageAction.OnGetPhotoSuccess -> oldState.copy(isLoading = true) to null
        is UploadPhotoPageAction.OnGetPhotoFailure -> oldState to UploadPhotoPageNews.ShowError(action.reason)
        is UploadPhotoPageAction.OnLoadPhotoStateChanged -> oldState.copy(isLoadingPhotoSkeleton = action.isLoading) to null
        is UploadPhotoPageAction.ShowError -> oldState.copy(isLoading = false, isLoadingPhotoSkeleton = false) to
            UploadPhotoPageNews.ShowError(action.errorMessage)
        is UploadPhotoPageAction.ErrorNetworkConnection -> oldState.copy(isLoading = false, isLoadingPhotoSkeleton = false) to
            UploadPhotoPageNews.ShowInfo(R.drawable.ic_no_internet, labelHelper.getLabel("mobile.error.no_internet"))
        is UploadPhotoPageAction.OnBackPressed -> oldState to UploadPhotoPageNews.ComeBack
        is UploadPhotoPageAction.OnGetPhotoCanceled,
        is UploadPhotoPageAction.ReturnedFromSelectingPicture -> oldState to null
    }

    /**
     * GetUserSuccess passes an empty successMessage, so opening the page only refreshes the
     * avatar; the pending label is looked up on every call, whether or not the photo is pending.
     */
    private suspend fun avatar(user: UserModel, successMessage: String) = UploadPhotoPageNews.ShowSuccessAndUserAvatar(
        successMessage = successMessage,
        profilePhotoUrl = user.photoUrl,
        profilePhotoPendingLabel = labelHelper.getLabel("mobile.upload_photo.pending"),
        profilePhotoIsPending = user.isPhotoPending,
        userIconLetters = user.iconLetters,
    )
}
