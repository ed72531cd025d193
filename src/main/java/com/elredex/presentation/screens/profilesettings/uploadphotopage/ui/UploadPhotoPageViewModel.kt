/*
 * Supplies BaseViewModel with the photo page store and the flows it works through. State starts as
 * a default UploadPhotoPageState, with the photo skeleton on and the loader off. Actions and news
 * use shared flows created without replay, so an emission made while nothing collects is not kept.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.ui

import com.elredex.presentation.base.BaseViewModel
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageAction
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageNews
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageState
import com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi.UploadPhotoPageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class UploadPhotoPageViewModel(
    uploadPhotoPageStore: UploadPhotoPageStore,
) : BaseViewModel<UploadPhotoPageState, UploadPhotoPageAction, UploadPhotoPageNews>() {
    override val stateFlow = MutableStateFlow(UploadPhotoPageState())
    override val actionFlow = MutableSharedFlow<UploadPhotoPageAction>()
    override val newsFlow = MutableSharedFlow<UploadPhotoPageNews>()
    override val store: UploadPhotoPageStore = uploadPhotoPageStore
}
