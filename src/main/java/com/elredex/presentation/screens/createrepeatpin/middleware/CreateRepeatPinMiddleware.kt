/*
 * Drives the repeat step of PIN creation. It keeps the PIN handed over on opening and gathers the
 * repeated digits one click at a time. At four digits it either reports a mismatch or sends the
 * PIN with the device id to the repository. The actions it returns, such as PinChanged,
 * PinsDoNotMatch and PinCreated, are the ones the reducer turns into state and news. After a
 * successful call it picks the next destination from the PIN type, biometric availability, the
 * stored secret and the grace period, and every call of effect shares the fields below under one
 * mutex.
 */
package com.elredex.presentation.screens.createrepeatpin.middleware

import additionalscreen.GetAdditionalScreenUseCase
import android.content.Context
import app.network.response.ApiResponseMapper
import app.ui.GracePeriodChecker
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.model.base.Result
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.biometric.biometricrequest.ui.model.BiometricRequestType
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import com.elredex.presentation.screens.createrepeatpin.mvi.CreateRepeatPinAction
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinFragmentDirections
import extensions.getDeviceId
import extensions.isNetworkAvailable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository.AuthRepository
import timber.log.Timber
import utils.isBiometricAvailable

class CreateRepeatPinMiddleware(
    private val context: Context,
    private val labelHelper: LabelHelper,
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase,
    private val authRepository: AuthRepository,
    private val preferences: DefaultPreference,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<CreateRepeatPinAction>() {

    /**
     * The PIN typed on the previous step, set by OnScreenOpened. Until then it is empty, so a full
     * four-digit entry can never equal it and ends in PinsDoNotMatch.
     */
    private var firstPin = ""
    /**
     * Digits of the repeat entry typed so far; cleared when it reaches PIN_LENGTH and when the
     * screen hides.
     */
    private var currentPin = ""
    /**
     * Read only by nextScreen; holds AFTER_SIGN_IN until OnScreenOpened sets the real type.
     */
    private var createPinType = CreatePinType.AFTER_SIGN_IN
    // The actions run concurrently: one at a time here, and opening the screen leaves digits typed meanwhile.
    private val mutex = Mutex()

    /**
     * Returns the follow-up action, or null where the input needs no reply; OnBackPressed and the
     * result actions fall to the last branch and give null.
     */
    override suspend fun effect(action: CreateRepeatPinAction): CreateRepeatPinAction? = mutex.withLock { when (action) {
        is CreateRepeatPinAction.OnScreenOpened -> {
            firstPin = action.pin
            createPinType = action.createPinType
            // The event carries the enum name of the type, for example "CHANGE_PIN".
            justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenedRepeatPinCodeScreen(action.createPinType.name)) })
            null
        }
        is CreateRepeatPinAction.OnPinClicked -> {
            // Example: entry "12" and a click on "3" make "123", below four, so PinChanged(3)
            // follows and the reducer fills dots up to index 2.
            if (currentPin.length < PIN_LENGTH) currentPin += action.value
            // On the fourth digit the entry is copied and cleared before the comparison, so the
            // next attempt starts empty whether the PINs differ, match or the creation fails.
            if (currentPin.length == PIN_LENGTH) {
                val pin = currentPin
                currentPin = ""
                if (pin != firstPin) CreateRepeatPinAction.PinsDoNotMatch else createPin(pin)
            } else {
                CreateRepeatPinAction.PinChanged(currentPin.length)
            }
        }
        is CreateRepeatPinAction.OnRemoveButtonClicked -> {
            // On an empty entry dropLast keeps it empty, so PinChanged(0) follows and the reducer
            // shows no filled dot (index -1).
            currentPin = currentPin.dropLast(1)
            CreateRepeatPinAction.PinChanged(currentPin.length)
        }
        is CreateRepeatPinAction.OnHideScreen -> {
            // firstPin and createPinType stay, so when the screen is shown again the digits are
            // still compared with the same first PIN.
            currentPin = ""
            null
        }
        else -> null
    } }

    /**
     * Without a network it returns ErrorNetworkConnection and never calls the repository. A
     * Success still maps its errors, and a non-blank text makes the reducer open the next screen
     * with an error instead of the success message. A Failure whose mapped text is blank gets the
     * default error label. Any exception from the device id, the call or nextScreen is logged and
     * becomes PinCreationFailed with that same label.
     */
    private suspend fun createPin(pin: String): CreateRepeatPinAction {
        if (!context.isNetworkAvailable()) return CreateRepeatPinAction.ErrorNetworkConnection
        return try {
            when (val result = authRepository.createUserPinCode(pin, getDeviceId(context))) {
                is Result.Success -> CreateRepeatPinAction.PinCreated(
                    nextScreen(),
                    ApiResponseMapper.toErrorMessage(result.errors)
                )
                is Result.Failure -> CreateRepeatPinAction.PinCreationFailed(
                    ApiResponseMapper.toErrorMessage(result.errors).ifBlank { labelHelper.getLabel("mobile.error.default") }
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            CreateRepeatPinAction.PinCreationFailed(labelHelper.getLabel("mobile.error.default"))
        }
    }

    /**
     * A changed PIN goes back to the settings. A new session offers the biometric login when the
     * device has it and none is set up, then the post-login interstitial or the main page.
     */
    private suspend fun nextScreen() = when {
        // A changed PIN goes straight back, with no biometric offer and no additional screen.
        createPinType == CreatePinType.CHANGE_PIN -> CreateRepeatPinFragmentDirections.createRepeatPinToProfileSettings()
        // Checked before the grace period and the additional screen, so a new session on a device
        // with biometrics and an empty stored secret goes to the biometric request first.
        isBiometricAvailable(context) && preferences.getEncryptedSecret().isEmpty() ->
            CreateRepeatPinFragmentDirections.createRepeatPinToBiometricRequest(
                if (createPinType == CreatePinType.AFTER_REGISTRATION) {
                    BiometricRequestType.AFTER_REGISTRATION
                } else {
                    // Only AFTER_SIGN_IN reaches this branch, since CHANGE_PIN returned in the
                    // first case.
                    BiometricRequestType.AFTER_SIGN_IN
                }
            )
        else -> {
            // While the grace period is on, no additional screen is looked up and the flow goes to
            // the main page.
            val additionalScreen = if (isGracePeriodEnabled()) {
                null
            } else {
                (GetAdditionalScreenUseCase(getUserDataUseCase).execute() as? Result.Success)?.value
            }
            // A fetch that fails or returns no value also leads to the main page.
            additionalScreen?.let { CreateRepeatPinFragmentDirections.createRepeatPinToAdditionalScreen(it) }
                ?: CreateRepeatPinFragmentDirections.createRepeatPinToMainPage()
        }
    }

    /**
     * False when the user data cannot be fetched, which lets the additional screen be looked up.
     */
    private suspend fun isGracePeriodEnabled(): Boolean =
        (getUserDataUseCase.execute() as? Result.Success)?.value?.let { GracePeriodChecker.isEnabled(it) } ?: false

    companion object {
        /**
         * Number of digits in a PIN; the entry is compared and cleared when it reaches this
         * length.
         */
        const val PIN_LENGTH = 4
    }
}
