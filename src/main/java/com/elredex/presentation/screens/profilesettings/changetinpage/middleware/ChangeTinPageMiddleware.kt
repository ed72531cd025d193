/*
 * Turns a save-TIN click into a result action: it rejects an empty value, checks connectivity,
 * then sends the TIN through the use case's repository and maps the outcome to a success or
 * failure action. Every action other than OnSaveTinClicked yields null.
 */
package com.elredex.presentation.screens.profilesettings.changetinpage.middleware

import android.content.Context
import com.elredex.domain.model.base.Result
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageAction
import app.ui.ConnectivityChecker
import app.network.response.ApiResponseMapper
import profile.SetTinToUserProfileUseCase

class ChangeTinPageMiddleware(
    private val context : Context,
    private val setTinToUserProfileUseCase: SetTinToUserProfileUseCase) :
    Middleware<ChangeTinPageAction>() {

    override suspend fun effect(action: ChangeTinPageAction): ChangeTinPageAction? {
        return when(action){
            is ChangeTinPageAction.OnSaveTinClicked -> {
                // Only the empty string is rejected; a value made of spaces passes through to the
                // request.
                if(action.tinValue.isEmpty()) return ChangeTinPageAction.TinNumberIsEmpty
                setTinToUserData(action.tinValue)
            }
            else -> null
        }
    }

    private suspend fun setTinToUserData(tin: String) : ChangeTinPageAction {
        if(!ConnectivityChecker.isConnected(context))
            return ChangeTinPageAction.ErrorNetworkConnection
        return try {
            val response = setTinToUserProfileUseCase.repository.setTin(tin)
            when(response){
                is Result.Success -> ChangeTinPageAction.AddingTinToUserSuccess
                is Result.Failure -> {
                    // The field message for "tin" falls back to an empty string when the server
                    // sent none, while formatErrors receives the full error map.
                    val error = response.errors["tin"] ?: ""
                    val errorList = ApiResponseMapper.formatErrors(listOf("tin"), response.errors)
                    ChangeTinPageAction.AddingTinToUserFailure(error,errorList)
                }
            }
        } catch (e : Exception){
            ChangeTinPageAction.AddingTinToUserFailure()
        }
    }
}
