/*
 * Collects the digits of a new PIN one click at a time and turns them into results for the
 * reducer. While typing it returns PinChanged with the current length, and once four digits are in
 * it returns PinEntered with the full PIN. currentPin and createPinType are shared between calls,
 * so every action runs under one mutex. Opening the screen records the PIN type and sends an
 * analytics event, and hiding the screen clears the digits.
 */
package com.elredex.presentation.screens.createpin.middleware

import com.elredex.domain.model.analytics.AnalyticsEvent
import com.elredex.domain.usecase.analytics.SendAnalyticsEventUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.screens.createpin.mvi.CreatePinAction
import com.elredex.presentation.screens.createpin.ui.model.CreatePinType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CreatePinMiddleware(
    private val sendAnalyticsEvent: SendAnalyticsEventUseCase
) : Middleware<CreatePinAction>() {

    private var currentPin = ""
    /**
     * Read when PinEntered is built. AFTER_SIGN_IN applies until OnScreenOpened sets another type.
     */
    private var createPinType = CreatePinType.AFTER_SIGN_IN
    // The actions run concurrently: one at a time here, and opening the screen leaves digits typed meanwhile.
    private val mutex = Mutex()

    override suspend fun effect(action: CreatePinAction): CreatePinAction? = mutex.withLock { when (action) {
        is CreatePinAction.OnScreenOpened -> {
            createPinType = action.createPinType
            justRunCatching({ sendAnalyticsEvent(AnalyticsEvent.OpenedCreatePinCodeScreen(action.createPinType.name)) })
            null
        }
        is CreatePinAction.OnPinClicked -> {
            if (currentPin.length < PIN_LENGTH) currentPin += action.value
            // The fourth digit completes the PIN, which then has to be repeated.
            if (currentPin.length == PIN_LENGTH) {
                // Copied before clearing, so the result keeps the four digits while the next entry
                // starts again from zero.
                val pin = currentPin
                currentPin = ""
                CreatePinAction.PinEntered(pin, createPinType)
            } else {
                CreatePinAction.PinChanged(currentPin.length)
            }
        }
        is CreatePinAction.OnRemoveButtonClicked -> {
            // dropLast on an empty PIN leaves it empty, so a removal with no digits reports length
            // 0.
            currentPin = currentPin.dropLast(1)
            CreatePinAction.PinChanged(currentPin.length)
        }
        is CreatePinAction.OnHideScreen -> {
            currentPin = ""
            null
        }
        else -> null
    } }

    companion object {
        const val PIN_LENGTH = 4
    }
}
