package com.elredex.presentation.screens.additionalscreen.mvi

import androidx.annotation.DrawableRes
import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.additionalscreen.ui.model.AdditionalScreenType
import fadhil.hakim.trading.R

/**
 * Blank infoList / info hide their rows.
 */
data class AdditionalScreenState(
    val additionalScreenType: AdditionalScreenType = AdditionalScreenType.PERSONAL_INFO_REQUIRED,
    @DrawableRes val icon: Int = R.drawable.ic_complete_verification_large,
    val title: String = "",
    val description: String = "",
    val infoList: String = "",
    val info: String = "",
    val actionButtonLabel: String = "",
    val skipButtonLabel: String = "",
) : State
