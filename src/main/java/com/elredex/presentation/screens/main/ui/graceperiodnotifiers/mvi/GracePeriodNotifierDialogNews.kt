/*
 * One-off events for the grace period dialog: a screen to navigate to, and a request to close the
 * dialog.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class GracePeriodNotifierDialogNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : GracePeriodNotifierDialogNews()
    object CloseNotifierGracePeriodDialog : GracePeriodNotifierDialogNews()
}
