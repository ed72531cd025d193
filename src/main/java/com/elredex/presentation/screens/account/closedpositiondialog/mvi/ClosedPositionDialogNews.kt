package com.elredex.presentation.screens.account.closedpositiondialog.mvi

import com.elredex.presentation.base.mvi.News

/**
 * The dialog only shows data, so it has no one-off events.
 */
sealed class ClosedPositionDialogNews : News
