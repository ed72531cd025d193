/*
 * Builds the dialog's content from labels when it opens, and turns the middleware's results into
 * news. The description gets the days left put in, and is then wrapped as an HTML page coloured
 * for the current theme.
 */
package com.elredex.presentation.screens.profilemenu.graceinfodialog.mvi

import com.elredex.presentation.base.mvi.Reducer
import com.elredex.presentation.helper.LabelHelper

class GracePeriodInfoDialogReducer(
    private val labelHelper: LabelHelper,
) : Reducer<GracePeriodInfoDialogState, GracePeriodInfoDialogAction, GracePeriodInfoDialogNews> {

    /**
     * The when has no else branch, so it must list every action of the sealed class; a new action
     * needs a branch here. OnScreenOpened builds a fresh state instead of copying oldState.
     */
    override suspend fun reduce(
        oldState: GracePeriodInfoDialogState,
        action: GracePeriodInfoDialogAction,
    ): Pair<GracePeriodInfoDialogState, GracePeriodInfoDialogNews?> = when (action) {
        is GracePeriodInfoDialogAction.OnScreenOpened -> {
            val title = labelHelper.getLabel("mobile.grace_period.info.title")
            // Every {days} token is replaced: with daysLeft 5, "{days} left" becomes "5 left". A
            // label without the token is kept as it is.
            val description = labelHelper.getLabel("mobile.grace_period.info.description")
                .replace("{days}", action.gracePeriodModel.daysLeft.toString())
            // descriptionEnabled tests the unwrapped text, because the wrapped HTML is never empty
            // even when the label is.
            GracePeriodInfoDialogState(
                title = title,
                titleEnabled = title.isNotEmpty(),
                // The text is HTML drawn in a WebView, so its colour follows the theme here.
                description = wrapHtml(description, action.isDarkTheme),
                descriptionEnabled = description.isNotEmpty(),
                buttonLabel = labelHelper.getLabel("mobile.grace_period.info.button"),
            ) to null
        }

        is GracePeriodInfoDialogAction.OpenVerification -> oldState to GracePeriodInfoDialogNews.OpenScreen(action.navDirections)
        is GracePeriodInfoDialogAction.CloseDialog -> oldState to GracePeriodInfoDialogNews.CloseInfoDialog
        is GracePeriodInfoDialogAction.OnButtonClicked -> oldState to null
    }

    private fun wrapHtml(body: String, isDarkTheme: Boolean): String {
        val textColor = if (isDarkTheme) "#FFFFFF" else "#1B1B1F"
        // The body is put in without escaping, so any HTML markup in the label is rendered; the
        // zero margin removes the page's default spacing.
        return "<html><body style=\"color:$textColor;margin:0\">$body</body></html>"
    }
}
