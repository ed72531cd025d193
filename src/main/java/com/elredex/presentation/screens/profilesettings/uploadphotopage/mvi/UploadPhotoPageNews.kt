package com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

/**
 * One-time effects the photo page reducer hands to the screen: permission checks and the rationale
 * dialog, the delete dialog, opening the camera, gallery or app settings, error and info messages,
 * the avatar refresh, and navigation.
 */
sealed class UploadPhotoPageNews : News {
    data class CheckAndRequestPermissions(val permission: String) : UploadPhotoPageNews()
    data class ShowPermissionRationaleDialog(
        @DrawableRes val icon: Int,
        val dialogHeader: String,
        val dialogMessage: String,
        val positiveText: String,
        val negativeText: String,
    ) : UploadPhotoPageNews()

    data class ShowDeleteRequestDialog(
        val dialogText: String,
        val positiveText: String,
        val negativeText: String,
    ) : UploadPhotoPageNews()

    data class OpenAppPermissionsSettings(val intent: Intent) : UploadPhotoPageNews()
    data class ShowError(val errorMessage: String) : UploadPhotoPageNews()
    data class ShowInfo(@DrawableRes val icon: Int, val infoMessage: String) : UploadPhotoPageNews()
    /**
     * Sent after every user load, so the avatar also refreshes on first open, when successMessage
     * is empty. The pending label is always passed, and profilePhotoIsPending decides whether it
     * applies.
     */
    data class ShowSuccessAndUserAvatar(
        val successMessage: String,
        val profilePhotoUrl: String,
        val profilePhotoPendingLabel: String,
        val profilePhotoIsPending: Boolean,
        val userIconLetters: String,
    ) : UploadPhotoPageNews()

    object OpenCamera : UploadPhotoPageNews()
    object OpenGallery : UploadPhotoPageNews()
    object ComeBack : UploadPhotoPageNews()
    data class OpenNextScreen(val navDirections: NavDirections?) : UploadPhotoPageNews()
}
