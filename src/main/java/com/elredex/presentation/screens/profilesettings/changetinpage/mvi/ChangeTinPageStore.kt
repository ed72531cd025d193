/*
 * Builds the TIN screen's store from one middleware, which gets the context and the set-TIN use
 * case, and from the reducer, which needs only the label helper. The screen's actions and the
 * middleware's result actions share the one action type.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.profilesettings.changetinpage.middleware.ChangeTinPageMiddleware
import profile.SetTinToUserProfileUseCase

class ChangeTinPageStore(
    context: Context,
    labelHelper: LabelHelper,
    setTinToUserProfileUseCase: SetTinToUserProfileUseCase,
) : Store<ChangeTinPageState, ChangeTinPageAction, ChangeTinPageNews>() {
    init {
        setMiddlewares(listOf(ChangeTinPageMiddleware(context, setTinToUserProfileUseCase)))
        setReducer(ChangeTinPageReducer(labelHelper))
    }
}
