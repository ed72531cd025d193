package com.elredex.presentation.screens.blockeduser.middleware

import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserAction
import timber.log.Timber
import userdata.ClearUserDataUseCase

class BlockedUserMiddleware(
    private val clearUserDataUseCase: ClearUserDataUseCase,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<BlockedUserAction>() {

    override suspend fun effect(action: BlockedUserAction): BlockedUserAction? = when (action) {
        // The blocked session ends here: the data is cleared before the welcome page.
        is BlockedUserAction.OnButtonOkClicked -> {
            try {
                clearUserDataUseCase.execute()
            } catch (e: Exception) {
                Timber.e(e)
            }
            BlockedUserAction.UserDataCleared
        }
        is BlockedUserAction.OnButtonSupportClicked -> {
            // The server answers a blocked user with USER_BLOCKED only: the saved copy names the visitor.
            val user = (getUserDataUseCase.saved() as? Result.Success)?.value
            BlockedUserAction.OpenChat(visitorEmail = user?.email.orEmpty(), visitorName = user?.fullName.orEmpty())
        }
        else -> null
    }
}
