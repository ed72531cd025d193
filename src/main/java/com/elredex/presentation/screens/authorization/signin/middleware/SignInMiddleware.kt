/*
 * Carries out the sign-in request. On a sign-in click it validates e-mail and password, checks
 * connectivity and calls UserRepository.signIn with the device id. On success it stores the user,
 * the tokens and the e-mail, then returns a result action that routes to PIN creation. Analytics
 * events go out at the click, on request success and on request failure. Any other action yields
 * null and is left to SignInReducer.
 */
package com.elredex.presentation.screens.authorization.signin.middleware

import android.content.Context
import android.util.Patterns
import app.network.response.ApiResponseMapper
import app.network.result.ApiResult
import com.elredex.SigninUserMutation
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.authorization.signin.mvi.SignInAction
import com.elredex.presentation.screens.authorization.signin.ui.SignInFragmentDirections
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import data.mapper.UserMapper
import extensions.getDeviceId
import extensions.isNetworkAvailable
import timber.log.Timber
import upload.UserRepository

class SignInMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val userRepository: UserRepository,
    private val defaultPreference: DefaultPreference,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<SignInAction>() {

    override suspend fun effect(action: SignInAction): SignInAction? {
        if (action !is SignInAction.OnSignInClicked) return null
        // Sent for every click before validation, so invalid attempts are counted too.
        sendAnalyticsEvent(AnalyticsEvent.ClickLoginButton)

        // Both fields are checked before returning, so an empty e-mail and an empty password are
        // flagged together in one failure action.
        val emailError = when {
            action.email.isEmpty() -> labelHelper.getLabel("mobile.sign_in.error_email_is_empty")
            !Patterns.EMAIL_ADDRESS.matcher(action.email).matches() ->
                labelHelper.getLabel("mobile.sign_in.error_email_is_invalid")
            else -> ""
        }
        val passwordError =
            if (action.password.isEmpty()) labelHelper.getLabel("mobile.sign_in.error_password_is_empty") else ""
        if (emailError.isNotEmpty() || passwordError.isNotEmpty()) {
            return SignInAction.SignInFailure(emailErrorText = emailError, passwordErrorText = passwordError)
        }
        if (!context.isNetworkAvailable()) return SignInAction.ErrorNetworkConnection

        return try {
            val response = userRepository.signIn(action.email, action.password, getDeviceId(context))
            when (val result = ApiResponseMapper.mapResponse(response, response.data?.payload)) {
                is ApiResult.Success -> {
                    // Success data is cast back to the mutation's Data; if the cast fails, the
                    // exception lands in the catch below.
                    val payload = (result.data as SigninUserMutation.Data).payload
                    // The user is saved only when the payload holds one, mapped from its
                    // userFragment.
                    payload?.user?.let { userRepository.saveUser(UserMapper().map(it.userFragment)) }
                    val accessToken = payload?.accessToken.orEmpty()
                    val refreshToken = payload?.refreshToken.orEmpty()
                    // Tokens are stored only as a pair. If either is blank, neither is written and
                    // any earlier values stay, yet the flow still counts as a success.
                    if (accessToken.isNotBlank() && refreshToken.isNotBlank()) {
                        defaultPreference.setAccessToken(accessToken)
                        defaultPreference.setRefreshToken(refreshToken)
                    }
                    // Remembered so the next start can offer the sign-in with this e-mail.
                    defaultPreference.setSavedEmail(action.email)
                    sendAnalyticsEvent(AnalyticsEvent.UserUpdated)
                    sendAnalyticsEvent(AnalyticsEvent.SuccessAuthorization)
                    // Success always routes to PIN creation with type AFTER_SIGN_IN and an empty
                    // errorMessage.
                    SignInAction.SignInSuccess(SignInFragmentDirections.signInToCreatePin(CreatePinType.AFTER_SIGN_IN))
                }
                is ApiResult.Failure -> {
                    val errors = result.errors
                    // The failure event carries the text ApiResponseMapper.toErrorMessage builds
                    // from the error map.
                    sendAnalyticsEvent(AnalyticsEvent.FailureSignIn(ApiResponseMapper.toErrorMessage(errors)))
                    val emailFieldError = errors["email"].orEmpty()
                    val passwordFieldError = errors["password"].orEmpty()
                    val general = ApiResponseMapper.formatErrors(listOf("email", "password"), errors)
                    // When neither field is keyed, errorMessage stays empty, so the reducer emits
                    // no ShowError and all the text appears under the password field.
                    if (emailFieldError.isEmpty() && passwordFieldError.isEmpty()) {
                        // Wrong credentials: both fields turn red, the message sits under the password.
                        SignInAction.SignInFailure(
                            emailErrorText = " ",
                            passwordErrorText = general.ifBlank { labelHelper.getLabel("mobile.error.default") }
                        )
                    } else {
                        // When field keys are present, each field shows its own text, and the
                        // general message goes out as errorMessage; the reducer shows it only when
                        // it is not blank.
                        SignInAction.SignInFailure(
                            emailErrorText = emailFieldError,
                            passwordErrorText = passwordFieldError,
                            errorMessage = general
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged, reported with their localized message, and turned into a
            // failure with both fields cleared and the default label.
            Timber.e(e)
            sendAnalyticsEvent(AnalyticsEvent.FailureSignIn(e.localizedMessage.orEmpty()))
            SignInAction.SignInFailure("", "", labelHelper.getLabel("mobile.error.default"))
        }
    }
}
