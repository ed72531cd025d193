/*
 * Holds the text, colours and progress that the grace-period block of the profile menu shows. The
 * defaults describe a hidden block with blank text, disabled parts, zero progress, grey_100 for
 * the description and grey_900 for the days remaining.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model

import androidx.annotation.ColorRes
import fadhil.hakim.trading.R

data class ProfileGracePeriodBlockUiModel(
    val isGracePeriodBlockVisible: Boolean = false,
    val title: String = "",
    val description: String = "",
    val descriptionEnabled: Boolean = false,
    @ColorRes val descriptionColorId: Int = R.color.grey_100,
    val daysRemaining: String = "",
    val daysRemainingEnabled: Boolean = false,
    @ColorRes val daysRemainingColorId: Int = R.color.grey_900,
    val progressValue: Int = 0,
    val progressNumber: String = "",
    val completeButtonLabel: String = "",
    val completeButtonEnabled: Boolean = false,
)
