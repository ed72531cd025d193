/*
 * Turns final-screen actions into state and news. ScreenDataLoaded replaces the whole state with
 * the loaded texts rather than copying the old one. Close and the three middleware results keep
 * the state and emit the matching news. Any other action, such as OnScreenOpened or
 * OnActionClicked, leaves the state unchanged with no news, because the middleware is what acts on
 * those.
 */
package com.elredex.presentation.screens.createaccount.final_.mvi

import com.elredex.presentation.base.mvi.Reducer

class CreateAccountFinalReducer : Reducer<CreateAccountFinalState, CreateAccountFinalAction, CreateAccountFinalNews> {
    override suspend fun reduce(
        oldState: CreateAccountFinalState,
        action: CreateAccountFinalAction,
    ): Pair<CreateAccountFinalState, CreateAccountFinalNews?> = when (action) {
        is CreateAccountFinalAction.ScreenDataLoaded -> CreateAccountFinalState(
            title = action.title,
            description = action.description,
            accountNumberTitle = action.accountNumberTitle,
            accountNumberValue = action.accountNumberValue,
            serverNameTitle = action.serverNameTitle,
            serverNameValue = action.serverNameValue,
            advice = action.advice,
            actionButtonText = action.actionButtonText,
        ) to null
        is CreateAccountFinalAction.OnCloseClicked -> oldState to CreateAccountFinalNews.ComeBack
        is CreateAccountFinalAction.OpenNextScreen -> oldState to CreateAccountFinalNews.OpenNextScreen(action.navDirections)
        is CreateAccountFinalAction.OpenMt4App -> oldState to CreateAccountFinalNews.OpenMt4App(action.login, action.server)
        is CreateAccountFinalAction.ShowError -> oldState to CreateAccountFinalNews.ShowError(action.errorMessage)
        else -> oldState to null
    }
}
