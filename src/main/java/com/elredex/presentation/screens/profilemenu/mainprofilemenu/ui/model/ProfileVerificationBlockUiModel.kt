/*
 * Holds the verification block's labels, status colour, numeric progress, its display text,
 * progress colour and button label. The block is hidden by default, with zero progress and
 * blue_400 as the progress colour.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model

import androidx.annotation.ColorRes
import fadhil.hakim.trading.R

data class ProfileVerificationBlockUiModel(
    val isVerificationBlockVisible: Boolean = false,
    val verificationHeaderLabel: String = "",
    val verificationDescriptionLabel: String = "",
    val verificationStatusLabel: String = "",
    @ColorRes val verificationStatusColorId: Int = R.color.grey_100,
    val verificationProgressValue: Int = 0,
    @ColorRes val verificationProgressColorId: Int = R.color.blue_400,
    val verificationProgressNumber: String = "",
    val completeButtonLabel: String = "",
)
