/*
 * Actions of the grace-period info dialog: the opening, which carries the grace period and the
 * theme, the button click, and the two results the middleware returns.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.presentation.base.mvi.Action

sealed class GracePeriodInfoDialogAction : Action {
    /**
     * isDarkTheme selects the text colour the reducer writes into the HTML description.
     */
    data class OnScreenOpened(
        val gracePeriodModel: GracePeriodModel,
        val isDarkTheme: Boolean,
    ) : GracePeriodInfoDialogAction()

    object OnButtonClicked : GracePeriodInfoDialogAction()

    // Results of the middleware
    data class OpenVerification(val navDirections: NavDirections) : GracePeriodInfoDialogAction()
    object CloseDialog : GracePeriodInfoDialogAction()
}
