/*
 * Turns link-page actions into follow-up actions: opening the screen only sends analytics, while a
 * link click checks the password, signs the user in with email, password and device id, and on
 * success links the social-network credentials from the action's args. Sign-in and linking each
 * return a single result action: success, network error or a failure carrying display text.
 * Linking runs only after sign-in succeeds, inside the sign-in try block. Both stages rethrow
 * coroutine cancellation and convert every other exception into a failure action with the default
 * label.
 */
package com.elredex.presentation.screens.authorization.linksocialnetwork.middleware

import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import android.content.Context
import apierrors.getFieldError
import apierrors.toErrorMessage
import apierrors.toErrorText
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.authorization.SignInEmailAndPasswordModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.model.socialnetwork.LinkSocialNetworkModel
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.authorization.linksocialnetwork.mvi.LinkSocialNetworkPageAction
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import crash.CrashReporter
import extensions.getDeviceId
import app.ui.isConnected
import com.elredex.presentation.helper.LabelHelper
import com.elredex.domain.usecase.socialnetwork.LinkSocialNetworkUseCase
import signin.SignInUserUseCase
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class LinkSocialNetworkPageMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val signInUserUseCase: SignInUserUseCase,
    private val linkSocialNetworkUseCase: LinkSocialNetworkUseCase,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<LinkSocialNetworkPageAction>() {
    /**
     * Only OnLinkAccountClicked yields a follow-up action; OnScreenOpened and any other action
     * return null after their side effects.
     */
    override suspend fun effect(action: LinkSocialNetworkPageAction): LinkSocialNetworkPageAction? {
        when (action) {
            is LinkSocialNetworkPageAction.OnScreenOpened -> {
                sendAnalyticsEvent.send(AnalyticsEvent.OpenedLinkSocialMedia)
            }

            is LinkSocialNetworkPageAction.OnLinkAccountClicked -> {
                sendAnalyticsEvent.send(AnalyticsEvent.ClickLinkButton)

                // Only an empty string counts as missing here, so a password of spaces goes on to
                // sign-in.
                val passwordError: String =
                    if (action.password.isEmpty()) labelHelper.getLabel("mobile.sign_in.error_password_is_empty") else ""


                if (passwordError.isNotEmpty()) {
                    // The empty-password message goes into errorToDisplay, not passwordError, so
                    // it appears as the general error rather than under the field.
                    return LinkSocialNetworkPageAction.OnSignInFailure(
                        errorToDisplay = passwordError,
                        passwordError = ""
                    )
                } else {
                    return signInUser(
                        email = action.args.email,
                        password = action.password,
                        type = action.args.provider,
                        googleCode = action.args.googleCode,
                        facebookAccessToken = action.args.facebookAccessToken
                    )
                }
            }
            else -> {}
        }
        return null
    }

    private suspend fun signInUser(
        email: String,
        password: String,
        type: SocialNetworkType,
        googleCode: String,
        facebookAccessToken: String
    ): LinkSocialNetworkPageAction {
        // Connectivity is checked before the sign-in request and checked again before linking,
        // since linking is a second network call.
        if (context.isConnected.not()) {
            return LinkSocialNetworkPageAction.ErrorNetworkConnection
        }
        try {
            val signInEmailAndPasswordModel: SignInEmailAndPasswordModel =
                SignInEmailAndPasswordModel(
                    email = email,
                    password = password,
                    deviceId = getDeviceId(context)
                )
            // On Success the user is signed in and the result of linking becomes this method's
            // result. On Failure the password error map is turned into the display and field
            // texts.
            val result = signInUserUseCase.signIn(signInEmailAndPasswordModel)
            return when (result) {
                is Result.Success -> {
                    linkSocialNetworkToUser(
                        type = type,
                        googleCode = googleCode,
                        facebookAccessToken = facebookAccessToken
                    )
                }

                is Result.Failure -> {
                    // The cast accepts null but not a non-String value; such a value throws
                    // ClassCastException, which the catch below turns into the default failure.
                    val formattedPasswordError =
                        result.errors["password"] as String?
                    LinkSocialNetworkPageAction.OnSignInFailure(
                        errorToDisplay = formattedPasswordError.toErrorText(),
                        passwordError = getFieldError(listOf("password"), result.errors)
                    )
                }
            }
        } catch (e: Throwable) {
            // Cancellation must propagate so the coroutine actually stops instead of reporting a
            // sign-in failure.
            if (e is CancellationException) throw e
            Timber.e(e)
            CrashReporter.logException(e)
            // A null localized message is sent as an empty string.
            sendAnalyticsEvent.send(AnalyticsEvent.FailureSignIn(e.localizedMessage ?: ""))
        }
        // Reached only when sign-in threw. The default label goes into errorToDisplay while
        // passwordError stays empty.
        return LinkSocialNetworkPageAction.OnSignInFailure(
            errorToDisplay = labelHelper.getLabel("mobile.error.default"),
            passwordError = ""
        )
    }
    /**
     * Maps the link result to an action: Success with true gives OnLinkSuccess, Success with false
     * or Failure gives OnLinkToUserFailure with the error text.
     */
    private suspend fun linkSocialNetworkToUser(
        type: SocialNetworkType,
        googleCode: String,
        facebookAccessToken: String
    ): LinkSocialNetworkPageAction = if (!context.isConnected) {
        LinkSocialNetworkPageAction.ErrorNetworkConnection
    } else try {
        val linkSocialNetworkModel = LinkSocialNetworkModel(
            provider = type,
            googleCode = googleCode,
            facebookAccessToken = facebookAccessToken
        )

        val response = linkSocialNetworkUseCase(linkSocialNetworkModel)
        when (response) {
            is Result.Success -> if (response.value) {
                LinkSocialNetworkPageAction.OnLinkSuccess
            } else {
                val errorMessage =
                    response.errors?.toErrorMessage()
                LinkSocialNetworkPageAction.OnLinkToUserFailure(errorMessage ?: "")
            }

            is Result.Failure -> LinkSocialNetworkPageAction.OnLinkToUserFailure(
                response.errors.toErrorMessage()
            )
        }
    } catch (e: Throwable) {
        // Rethrown here and again by the outer catch in signInUser, so cancellation passes through
        // both stages.
        if (e is CancellationException) throw e
        Timber.e(e)
        CrashReporter.logException(e)
        // Any exception but a cancellation becomes a failure action with the default label, so nothing
        // propagates to the caller.
        LinkSocialNetworkPageAction.OnLinkToUserFailure(labelHelper.getLabel("mobile.error.default"))
    }
}
