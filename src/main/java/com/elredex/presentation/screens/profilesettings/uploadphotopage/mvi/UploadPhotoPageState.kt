/*
 * Screen state of the photo page; the photo skeleton starts on and stays until
 * OnLoadPhotoStateChanged reports the image load or an error result resets it.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi

import com.elredex.presentation.base.mvi.State

data class UploadPhotoPageState(
    val toolbarTitle: String = "",
    val guidelineHeaderLabel: String = "",
    val guidelineItemsLabel: String = "",
    val buttonTakePictureLabel: String = "",
    val buttonOpenGalleryLabel: String = "",
    val isVisibleDelete: Boolean = false,
    val isLoadingPhotoSkeleton: Boolean = true,
    val isLoading: Boolean = false,
) : State
