/*
 * Events the dialog's reducer emits: navigate to a screen, or close the dialog.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi

import androidx.navigation.NavDirections
import com.elredex.presentation.base.mvi.News

sealed class GracePeriodInfoDialogNews : News {
    data class OpenScreen(val navDirections: NavDirections?) : GracePeriodInfoDialogNews()
    object CloseInfoDialog : GracePeriodInfoDialogNews()
}
