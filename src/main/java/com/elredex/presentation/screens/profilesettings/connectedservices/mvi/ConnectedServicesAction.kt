/*
 * Every input the connected-services reducer handles. These are the user's taps on the Google and
 * Facebook rows and on the unlink dialog, the Google activity result and the Facebook login
 * callbacks, and the middleware's results for loading the user and for linking or unlinking. Most
 * failure results carry a message that may be empty, and the reducer then falls back to a default
 * label.
 */
package com.elredex.presentation.screens.profilesettings.connectedservices.mvi

import android.content.Intent
import com.elredex.domain.model.user.UserModel
import com.elredex.presentation.base.mvi.Action
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import com.facebook.login.LoginResult

sealed class ConnectedServicesAction : Action {
    object OnScreenOpened : ConnectedServicesAction()
    object OnBackPressed : ConnectedServicesAction()
    object OnGoogleClicked : ConnectedServicesAction()
    object OnFacebookClicked : ConnectedServicesAction()
    data class OnDialogUnlinkClicked(val socialNetworkType: SocialNetworkType) : ConnectedServicesAction()
    /**
     * resultCode and the optional Intent come straight from an activity result. The reducer reacts
     * to this action only by showing the loader.
     */
    data class GoogleActivityResultReceived(val resultCode: Int, val dataResult: Intent?) : ConnectedServicesAction()
    data class OnFacebookCallbackSuccess(val facebookResult: LoginResult) : ConnectedServicesAction()
    object OnFacebookCallbackCancel : ConnectedServicesAction()
    data class OnFacebookCallbackFailure(val facebookError: String) : ConnectedServicesAction()

    // Results of the middleware
    data class OnGettingUserSuccess(val user: UserModel) : ConnectedServicesAction()
    object OnGettingUserFailure : ConnectedServicesAction()
    data class LinkSocialNetworkSuccess(val type: SocialNetworkType) : ConnectedServicesAction()
    data class LinkSocialNetworkFailure(val errorMessage: String = "") : ConnectedServicesAction()
    data class LinkingWithGoogleFailure(val errorMessage: String = "") : ConnectedServicesAction()
    data class UnlinkSocialNetworkSuccess(val type: SocialNetworkType) : ConnectedServicesAction()
    data class UnlinkSocialNetworkFailure(val errorMessage: String = "") : ConnectedServicesAction()
    object ErrorNetworkConnection : ConnectedServicesAction()
}
