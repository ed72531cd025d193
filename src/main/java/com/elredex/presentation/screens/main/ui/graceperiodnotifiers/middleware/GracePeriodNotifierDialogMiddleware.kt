/*
 * Answers grace period dialog actions with follow-up actions. Opening the dialog fetches user data
 * and passes on its grace period. A verify click builds directions to the SPA screen in
 * verification mode. The resulting OpenVerification is then answered with CloseDialog, so one
 * click leads to both a navigation and a close.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.middleware

import com.elredex.domain.model.base.Result
import com.elredex.domain.model.spa.SpaEndpointType
import com.elredex.domain.model.spa.getSpaTitleLabelKey
import com.elredex.domain.usecase.user.GetUserDataUseCase
import com.elredex.presentation.base.mvi.Middleware
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.main.ui.MainPageFragmentDirections
import com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi.GracePeriodNotifierDialogAction
import com.elredex.presentation.screens.spa.ui.model.SpaArgument

class GracePeriodNotifierDialogMiddleware(
    private val labelHelper: LabelHelper,
    private val getUserDataUseCase: GetUserDataUseCase
) : Middleware<GracePeriodNotifierDialogAction>() {

    /**
     * A failed user lookup still yields SetupGracePeriod, with null, so the dialog is filled as if
     * no days were left. OpenVerification reaches this method as well and maps to CloseDialog. Any
     * other action returns null.
     */
    override suspend fun effect(action: GracePeriodNotifierDialogAction): GracePeriodNotifierDialogAction? =
        when (action) {
            is GracePeriodNotifierDialogAction.OnScreenOpened ->
                GracePeriodNotifierDialogAction.SetupGracePeriod(
                    when (val user = getUserDataUseCase()) {
                        is Result.Success -> user.value.gracePeriod
                        is Result.Failure -> null
                    }
                )
            is GracePeriodNotifierDialogAction.OnVerifyClicked ->
                GracePeriodNotifierDialogAction.OpenVerification(
                    MainPageFragmentDirections.mainPageToSpa(
                        SpaArgument(
                            screenTitle = labelHelper.getLabel(SpaEndpointType.SPA_VERIFICATION.getSpaTitleLabelKey()),
                            endpointType = SpaEndpointType.SPA_VERIFICATION
                        )
                    )
                )
            is GracePeriodNotifierDialogAction.OpenVerification -> GracePeriodNotifierDialogAction.CloseDialog
            else -> null
        }
}
