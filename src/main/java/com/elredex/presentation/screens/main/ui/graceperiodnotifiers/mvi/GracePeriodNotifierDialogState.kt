/*
 * Immutable snapshot of what the grace-period bottom sheet displays; the fragment copies every
 * field into its views on each render.
 */
package com.elredex.presentation.screens.main.ui.graceperiodnotifiers.mvi

import androidx.annotation.ColorRes

import com.elredex.presentation.base.mvi.State

import fadhil.hakim.trading.R

data class GracePeriodNotifierDialogState(
    val title: String = "",
    val description: String = "",
    val daysLeftLabel: String = "",
    val daysLeftLabelEnabled: Boolean = true,
    val days: String = "",
    @ColorRes val daysColorId: Int = R.color.grey_900,
    val daysEnabled: Boolean = true,
    val verifyButtonLabel: String = "",
    val laterButtonLabel: String = "",
) : State
