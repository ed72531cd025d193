/*
 * Turns grace period dialog actions into display state and one-off news. SetupGracePeriod replaces
 * the whole state with localized labels and the remaining day count. OpenVerification and
 * CloseDialog keep the state and emit the matching news. Any other action leaves the state alone
 * and emits nothing.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper
import fadhil.hakim.trading.R

class GracePeriodNotifierDialogReducer(
    private val labelHelper: LabelHelper
) : Reducer<GracePeriodNotifierDialogState, GracePeriodNotifierDialogAction, GracePeriodNotifierDialogNews> {

    override suspend fun reduce(
        oldState: GracePeriodNotifierDialogState,
        action: GracePeriodNotifierDialogAction
    ): Pair<GracePeriodNotifierDialogState, GracePeriodNotifierDialogNews?> = when (action) {
        is GracePeriodNotifierDialogAction.SetupGracePeriod -> {
            // A missing grace period counts as zero days, which selects the expired text and
            // disables both the day count and its label.
            val daysLeft = action.gracePeriodModel?.daysLeft ?: 0
            // Worked cases: 5 days gives the normal description, "5" in grey, everything enabled.
            // 2 days gives the same text in red. 0 gives the expired text and "0" in red with the
            // days and label disabled. A negative count behaves like zero but shows its own
            // digits, for example "-1".
            GracePeriodNotifierDialogState(
                title = labelHelper.getLabel("mobile.grace_period.notifier.title"),
                description = labelHelper.getLabel(
                    if (daysLeft > 0) "mobile.grace_period.notifier.description"
                    else "mobile.grace_period.notifier.expired"
                ),
                daysLeftLabel = labelHelper.getLabel("mobile.grace_period.notifier.days_left"),
                daysLeftLabelEnabled = daysLeft > 0,
                days = daysLeft.toString(),
                // Three days or fewer are shown in red.
                daysColorId = if (daysLeft <= FEW_DAYS_LEFT) R.color.red_400 else R.color.grey_900,
                daysEnabled = daysLeft > 0,
                verifyButtonLabel = labelHelper.getLabel("mobile.grace_period.notifier.verify"),
                laterButtonLabel = labelHelper.getLabel("mobile.grace_period.notifier.later")
            ) to null
        }
        is GracePeriodNotifierDialogAction.OpenVerification ->
            oldState to GracePeriodNotifierDialogNews.OpenScreen(action.navDirections)
        is GracePeriodNotifierDialogAction.CloseDialog ->
            oldState to GracePeriodNotifierDialogNews.CloseNotifierGracePeriodDialog
        else -> oldState to null
    }

    private companion object {
        const val FEW_DAYS_LEFT = 3
    }
}
