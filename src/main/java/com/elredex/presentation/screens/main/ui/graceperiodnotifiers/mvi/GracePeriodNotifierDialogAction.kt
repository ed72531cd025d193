/*
 * Grace period dialog actions: two screen events handled by the middleware, and the three results
 * it produces for the reducer to turn into state or news.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi

import androidx.navigation.NavDirections
import com.elredex.domain.model.user.GracePeriodModel
import com.elredex.presentation.base.mvi.Action

sealed class GracePeriodNotifierDialogAction : Action {
    object OnScreenOpened : GracePeriodNotifierDialogAction()
    object OnVerifyClicked : GracePeriodNotifierDialogAction()

    // Results of the middleware
    data class SetupGracePeriod(val gracePeriodModel: GracePeriodModel?) : GracePeriodNotifierDialogAction()
    /**
     * Carries directions that have already been built, so the reducer only forwards them in news.
     */
    data class OpenVerification(val navDirections: NavDirections) : GracePeriodNotifierDialogAction()
    object CloseDialog : GracePeriodNotifierDialogAction()
}
