/*
 * Creates the photo page store. The context, use cases and photo repository go to the middleware,
 * which uses the context for connectivity checks, and the label helper goes to both the middleware
 * and the reducer.
 */
package com.elredex.presentation.screens.profilesettings.uploadphotopage.mvi

import android.content.Context
import com.elredex.domain.usecase.photo.UploadPhotoUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.uploadphotopage.middleware.UploadPhotoPageMiddleware
import repository.ProfilePhotoRepository

class UploadPhotoPageStore(
    context: Context,
    labelHelper: LabelHelper,
    getUserDataUseCase: GetUserDataUseCase,
    uploadPhotoUseCase: UploadPhotoUseCase,
    profilePhotoRepository: ProfilePhotoRepository,
) : Store<UploadPhotoPageState, UploadPhotoPageAction, UploadPhotoPageNews>() {
    /**
     * Runs once per store, so each instance gets its own middleware and reducer, which share the
     * same LabelHelper.
     */
    init {
        setMiddlewares(
            listOf(UploadPhotoPageMiddleware(context, labelHelper, getUserDataUseCase, uploadPhotoUseCase, profilePhotoRepository))
        )
        setReducer(UploadPhotoPageReducer(labelHelper))
    }
}
