/*
 * Turns connected-services screen actions into follow-up actions. Opening the screen loads the
 * user, confirming the unlink dialog removes a social network, and Google or Facebook sign-in
 * results link one to the profile. effect sends each action to a suspend helper. The link and
 * unlink helpers check connectivity first, call the repository through the use cases, and fold
 * successes, false results, error lists and thrown exceptions into success or failure actions. A
 * null return means no further action is emitted, and the Context is used here only for
 * connectivity checks.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.middleware

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.ConnectivityChecker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socialnetwork.LinkSocialNetworkModel
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import com.elredex.domain.usecase.socialnetwork.UnlinkSocialNetworkUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.profilesettings.connectedservices.mvi.ConnectedServicesAction
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import app.network.response.ApiResponseMapper

class ConnectedServicesMiddleware(
    private val context: Context,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val linkSocialNetworkUseCase: LinkSocialNetworkUseCase,
    private val unlinkSocialNetworkUseCase: UnlinkSocialNetworkUseCase,
) : Middleware<ConnectedServicesAction>() {

    /**
     * Maps the use case result to a success action carrying the user value, or to a failure action
     * with no detail; unlike linking, no connectivity check is made first.
     */
    private suspend fun getUserData(): ConnectedServicesAction {

        return when (val userResponse = getUserDataUseCase(Unit)) {
            is Result.Success -> {
                ConnectedServicesAction.OnGettingUserSuccess(userResponse.value)
            }

            is Result.Failure -> {
                ConnectedServicesAction.OnGettingUserFailure
            }
        }
    }

    /**
     * A result code other than OK or cancelled yields a Google failure with its default message.
     */
    private suspend fun handleGoogleActivityResult(resultCode: Int, dataResult: Intent?): ConnectedServicesAction? {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(dataResult)
                return try {
                    // Passing ApiException's class makes a failed sign-in surface as that
                    // exception, which the catch below turns into LinkingWithGoogleFailure.
                    val account: GoogleSignInAccount = task.getResult(ApiException::class.java)
                    // A missing server auth code is sent as an empty string rather than null, so
                    // the link request still reaches the repository.
                    val googleCode = account.serverAuthCode ?: ""
                    linkSocialNetworkToProfile(SocialNetworkType.GOOGLE, googleCode)
                } catch (ex: ApiException) {
                    ConnectedServicesAction.LinkingWithGoogleFailure(ex.message ?: "")
                }
            }
            // A cancelled sign-in produces no action
            Activity.RESULT_CANCELED -> return null
            else -> return ConnectedServicesAction.LinkingWithGoogleFailure()
        }
    }

    /**
     * Callers here pass only the credential that matches type and leave the other one null.
     */
    private suspend fun linkSocialNetworkToProfile(type: SocialNetworkType, googleCode: String? = null, facebookAccessToken: String? = null): ConnectedServicesAction {
        // Offline short-circuits to ErrorNetworkConnection before any model is built or any
        // request is made.
        if (!ConnectivityChecker.isConnected(context)) {
            return ConnectedServicesAction.ErrorNetworkConnection
        }
        return try {
            val linkSocialNetworkModel = LinkSocialNetworkModel(
                type,
                googleCode,
                facebookAccessToken
            )

            // Calls the repository held by the use case directly rather than invoking the use
            // case, passing the model's three fields.
            return when (val linkSocialNetworkResult = linkSocialNetworkUseCase.socialNetworkRepository.linkSocialNetwork(linkSocialNetworkModel.provider, linkSocialNetworkModel.googleCode, linkSocialNetworkModel.facebookAccessToken)) {
                is Result.Success -> {
                    // A Success whose value is false still counts as a failure: mapped errors if
                    // any are present, otherwise a default failure, so Success(value=false,
                    // errors=null) gives LinkSocialNetworkFailure().
                    if (linkSocialNetworkResult.value) ConnectedServicesAction.LinkSocialNetworkSuccess(type)
                    else linkSocialNetworkResult.errors?.let { ConnectedServicesAction.LinkSocialNetworkFailure(ApiResponseMapper.mapErrors(it)) } ?: ConnectedServicesAction.LinkSocialNetworkFailure()
                }
                is Result.Failure -> {
                    ConnectedServicesAction.LinkSocialNetworkFailure(ApiResponseMapper.mapErrors(linkSocialNetworkResult.errors))
                }
            }

        } catch (ex: Exception) {
            // Any exception thrown while linking, including one from the repository call, becomes
            // a failure with its message or an empty string.
            ConnectedServicesAction.LinkSocialNetworkFailure(ex.message ?: "")
        }
    }

    /**
     * Mirrors linking with the same connectivity check, the same false-result handling and the
     * same exception catch, but it needs only the network type.
     */
    private suspend fun unlinkSocialNetworkFromProfile(type: SocialNetworkType): ConnectedServicesAction {
        if (!ConnectivityChecker.isConnected(context)) {
            return ConnectedServicesAction.ErrorNetworkConnection
        }
        return try {
            when (val unlinkSocialNetworkResult = unlinkSocialNetworkUseCase.socialNetworkRepository.unlinkSocialNetwork(type)) {
                is Result.Success -> {
                    if (unlinkSocialNetworkResult.value) ConnectedServicesAction.UnlinkSocialNetworkSuccess(type)
                    else unlinkSocialNetworkResult.errors?.let { ConnectedServicesAction.UnlinkSocialNetworkFailure(ApiResponseMapper.mapErrors(it)) }
                        ?: ConnectedServicesAction.UnlinkSocialNetworkFailure()
                }
                is Result.Failure -> {
                    ConnectedServicesAction.UnlinkSocialNetworkFailure(ApiResponseMapper.mapErrors(unlinkSocialNetworkResult.errors))
                }
            }

        } catch (ex: Exception) {
            ConnectedServicesAction.UnlinkSocialNetworkFailure(ex.message ?: "")
        }
    }

    /**
     * Actions not listed return null, so nothing follows them; the Facebook branch passes the
     * token string from the callback's access token.
     */
    override suspend fun effect(action: ConnectedServicesAction): ConnectedServicesAction? = when (action) {
        is ConnectedServicesAction.OnScreenOpened -> getUserData()
        is ConnectedServicesAction.OnDialogUnlinkClicked -> unlinkSocialNetworkFromProfile(action.socialNetworkType)
        is ConnectedServicesAction.GoogleActivityResultReceived -> handleGoogleActivityResult(action.resultCode, action.dataResult)
        is ConnectedServicesAction.OnFacebookCallbackSuccess -> linkSocialNetworkToProfile(type = SocialNetworkType.FACEBOOK, facebookAccessToken = action.facebookResult.accessToken.token)
        else -> null
    }
}
