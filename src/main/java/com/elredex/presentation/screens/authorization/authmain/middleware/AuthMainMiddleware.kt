/*
 * Handles the side effects of the sign-in/registration method screen. It remembers the mode the
 * screen opened in, sends the chosen-method analytics, picks the e-mail route, and toggles the
 * mode through the question button. Google and Facebook taps only send analytics here; the reducer
 * emits the news that launches the provider flow, and the result comes back as an activity-result
 * or callback action. The token is then exchanged with the backend, and the answer decides between
 * PIN creation, account linking and registration. Each outcome is returned as an OpenScreen or
 * ShowError action.
 */
package com.elredex.presentation.screens.authorization.authmain.middleware

import android.app.Activity
import android.content.Context
import apierrors.toErrorMessage
import app.network.request.SocialProvider
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.authorization.SignInSocialNetworkModel
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.authmain.mvi.AuthMainAction
import com.elredex.presentation.screens.authorization.authmain.ui.AuthMainFragmentDirections
import com.elredex.presentation.screens.authorization.authmain.ui.model.AuthMainType
import com.elredex.presentation.screens.authorization.authmain.ui.model.GoogleAccountModel
import com.elredex.presentation.screens.authorization.linksocialnetwork.ui.model.LinkSocialNetworkPageArguments
import com.elredex.presentation.screens.authorization.registrationaccount.ui.model.RegistrationAccountArguments
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import com.elredex.presentation.screens.profilesettings.connectedservices.ui.model.SocialNetworkType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import extensions.getDeviceId
import extensions.isNetworkAvailable
import repository.AuthRepository
import timber.log.Timber

class AuthMainMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val authRepository: AuthRepository,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<AuthMainAction>() {

    /**
     * Stays SIGN_IN until OnScreenOpened arrives. It steers the e-mail route, the analytics event,
     * the question-button target and the PIN type.
     */
    private var authMainType = AuthMainType.SIGN_IN

    override suspend fun effect(action: AuthMainAction): AuthMainAction? {
        // Branches without their own return fall through to the final null. This covers
        // OnBackPressed, the Facebook cancel, and the OpenScreen and ShowError results, which are
        // left to the reducer. The question button reopens this screen in the opposite mode.
        when (action) {
            is AuthMainAction.OnScreenOpened -> authMainType = action.authMainType
            is AuthMainAction.OnEmailClicked -> {
                // For example, in REGISTRATION mode this sends ChooseRegistrationType("email") and
                // opens registration with empty arguments.
                trackChosenType("email")
                return AuthMainAction.OpenScreen(
                    if (authMainType == AuthMainType.REGISTRATION) {
                        AuthMainFragmentDirections.authMainToRegistrationAccount(RegistrationAccountArguments())
                    } else {
                        AuthMainFragmentDirections.authMainToSignIn()
                    }
                )
            }
            is AuthMainAction.OnGoogleClicked -> trackChosenType("google")
            is AuthMainAction.OnFacebookClicked -> trackChosenType("facebook")
            is AuthMainAction.OnQuestionButtonClicked -> return AuthMainAction.OpenScreen(
                AuthMainFragmentDirections.authMainToAuthMain(
                    if (authMainType == AuthMainType.REGISTRATION) AuthMainType.SIGN_IN else AuthMainType.REGISTRATION
                )
            )
            is AuthMainAction.GoogleActivityResultReceived -> {
                // The request code is the activity result code: anything but OK is a cancelled sign-in.
                if (action.requestCode != Activity.RESULT_OK) return null
                // A failed task surfaces as ApiException from getResult. That, or anything else
                // thrown, is logged and shown as the default error. A null account ends quietly
                // with no action.
                val account = try {
                    GoogleSignIn.getSignedInAccountFromIntent(action.data).getResult(ApiException::class.java)
                } catch (e: Exception) {
                    Timber.e(e)
                    return AuthMainAction.ShowError(labelHelper.getLabel("mobile.error.default"))
                } ?: return null
                // A missing token, code or e-mail becomes an empty string, so signIn always
                // receives a non-null Google account from this path.
                return signIn(
                    provider = SocialProvider.google_oauth2,
                    googleAccount = GoogleAccountModel(
                        tokenId = account.idToken.orEmpty(),
                        serverAuthCode = account.serverAuthCode.orEmpty(),
                        email = account.email.orEmpty()
                    )
                )
            }
            is AuthMainAction.OnFacebookCallbackSuccess -> return signIn(
                provider = SocialProvider.facebook,
                facebookAccessToken = action.result.accessToken.token
            )
            is AuthMainAction.OnFacebookCallbackFailure -> return AuthMainAction.ShowError(
                action.errorMessage.ifBlank { labelHelper.getLabel("mobile.error.default") }
            )
            else -> {}
        }
        return null
    }

    /**
     * Chooses the event by mode; for example, "google" in SIGN_IN mode becomes
     * ChooseAuthorizationType("google"). The send is wrapped in justRunCatching.
     */
    private fun trackChosenType(type: String) {
        justRunCatching({
            sendAnalyticsEvent(
                if (authMainType == AuthMainType.REGISTRATION) {
                    AnalyticsEvent.ChooseRegistrationType(type)
                } else {
                    AnalyticsEvent.ChooseAuthorizationType(type)
                }
            )
        })
    }

    /**
     * Signs in with the social token. Unknown users go on to the registration with the e-mail
     * prefilled; a known e-mail whose account can be linked goes to the link page.
     */
    private suspend fun signIn(
        provider: SocialProvider,
        googleAccount: GoogleAccountModel? = null,
        facebookAccessToken: String? = null
    ): AuthMainAction {
        // Checked before any request, so an offline device gets the specific no-connection text
        // instead of the generic error from the catch below.
        if (!context.isNetworkAvailable()) {
            return AuthMainAction.ShowError(labelHelper.getLabel("mobile.error.no_internet_connection"))
        }
        return try {
            // For Facebook the Google e-mail and id token are null; for Google the Facebook token
            // is null. The device id goes in as the client identifier.
            val result = authRepository.signInBySocialNetwork(
                SignInSocialNetworkModel(
                    email = googleAccount?.email,
                    provider = provider,
                    googleIdToken = googleAccount?.tokenId,
                    facebookAccessToken = facebookAccessToken,
                    clientIdentifier = getDeviceId(context)
                )
            )
            // A Failure shows the backend error text, or the default label when that text is
            // blank.
            when (result) {
                is Result.Success -> {
                    val answer = result.value
                    // Order matters: isSuccess wins, status is checked only for an answer that is
                    // not a success, and neither flag falls through to registration with the
                    // answer's or Google's e-mail prefilled.
                    when {
                        // PIN creation is typed after-registration or after-sign-in by the mode
                        // the screen opened in, not by anything in the answer.
                        answer.isSuccess -> AuthMainAction.OpenScreen(
                            AuthMainFragmentDirections.authMainToCreatePin(
                                if (authMainType == AuthMainType.REGISTRATION) {
                                    CreatePinType.AFTER_REGISTRATION
                                } else {
                                    CreatePinType.AFTER_SIGN_IN
                                }
                            )
                        )
                        // For the link page, the answer's e-mail wins. When it is empty, the
                        // Google e-mail fills in, or an empty string for Facebook.
                        answer.status -> AuthMainAction.OpenScreen(
                            AuthMainFragmentDirections.authMainToLinkSocialNetwork(
                                LinkSocialNetworkPageArguments(
                                    email = answer.email.ifEmpty { googleAccount?.email.orEmpty() },
                                    provider = if (provider == SocialProvider.google_oauth2) {
                                        // Only google_oauth2 maps to GOOGLE; every other provider,
                                        // here only facebook, maps to FACEBOOK.
                                        SocialNetworkType.GOOGLE
                                    } else {
                                        SocialNetworkType.FACEBOOK
                                    },
                                    googleCode = googleAccount?.serverAuthCode.orEmpty(),
                                    facebookAccessToken = facebookAccessToken.orEmpty()
                                )
                            )
                        )
                        else -> AuthMainAction.OpenScreen(
                            AuthMainFragmentDirections.authMainToRegistrationAccount(
                                RegistrationAccountArguments(
                                    email = answer.email.ifEmpty { googleAccount?.email.orEmpty() },
                                    provider = provider,
                                    googleIdToken = googleAccount?.tokenId,
                                    facebookAccessToken = facebookAccessToken
                                )
                            )
                        )
                    }
                }
                is Result.Failure -> AuthMainAction.ShowError(
                    result.errors.toErrorMessage().ifBlank { labelHelper.getLabel("mobile.error.default") }
                )
            }
        } catch (e: Exception) {
            // Any exception from building the request or from the repository is logged and shown
            // as the generic error. The reducer's ShowError branch then clears the loader.
            Timber.e(e)
            AuthMainAction.ShowError(labelHelper.getLabel("mobile.error.default"))
        }
    }
}
