/*
 * Assembles the blocked-user store from two parts: a middleware that clears or reads user data,
 * and a reducer that builds the screen texts from labels.
 */
package com.elredex.presentation.screens.blockeduser.mvi

import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.blockeduser.middleware.BlockedUserMiddleware
import userdata.ClearUserDataUseCase

class BlockedUserStore(
    labelHelper: LabelHelper,
    clearUserDataUseCase: ClearUserDataUseCase,
    getUserDataUseCase: GetUserDataUseCase,
    defaultPreference: DefaultPreference
) : Store<BlockedUserState, BlockedUserAction, BlockedUserNews>() {
    init {
        // The middleware gets the clear and read use cases, and the reducer gets only the label
        // helper.
        setMiddlewares(listOf(BlockedUserMiddleware(clearUserDataUseCase, getUserDataUseCase)))
        setReducer(BlockedUserReducer(labelHelper))
    }
}
