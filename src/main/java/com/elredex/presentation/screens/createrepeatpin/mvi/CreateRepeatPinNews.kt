/*
 * One-off events for the repeat-PIN screen, all produced by the reducer: messages to show, going
 * back, and navigation paired with a success or error text.
 */
package com.elredex.presentation.screens.createrepeatpin.mvi

import androidx.annotation.DrawableRes
import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class CreateRepeatPinNews : News {
    /**
     * icon is a drawable resource id; the reducer uses it for the no-internet message.
     */
    data class ShowInfo(@DrawableRes val icon: Int, val text: String) : CreateRepeatPinNews()
    data class ShowError(val errorMessage: String) : CreateRepeatPinNews()
    object ComeBack : CreateRepeatPinNews()
    data class OpenScreenAndError(val errorMessage: String, val navDirections: NavDirections?) : CreateRepeatPinNews()
    data class OpenScreenAndSuccess(val successMessage: String, val navDirections: NavDirections?) :
        CreateRepeatPinNews()
}
