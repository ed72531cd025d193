package com.elredex.presentation.screens.profilemenu.mainprofilemenu.mvi

import com.elredex.presentation.base.mvi.State
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileGracePeriodBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfilePartnershipBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileSwapFreeBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileUserBlockUiModel
import com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model.ProfileVerificationBlockUiModel

/**
 * Skeletons show until the user arrives.
 */
data class ProfileMenuState(
    val profileUserBlockUiModel: ProfileUserBlockUiModel = ProfileUserBlockUiModel(),
    val profileVerificationBlockUiModel: ProfileVerificationBlockUiModel = ProfileVerificationBlockUiModel(),
    val profileSwapFreeBlockUiModel: ProfileSwapFreeBlockUiModel = ProfileSwapFreeBlockUiModel(),
    val profilePartnershipBlockUiModel: ProfilePartnershipBlockUiModel = ProfilePartnershipBlockUiModel(),
    val profileGracePeriodBlockUiModel: ProfileGracePeriodBlockUiModel = ProfileGracePeriodBlockUiModel(),
    val transactionHistoryTitle: String = "",
    val bonusesTitle: String = "",
    val liveChatTitle: String = "",
    val copytradingTitle: String = "",
    val isLoadingPhotoSkeleton: Boolean = true,
    val isLoadingPartnershipSkeleton: Boolean = true,
    val isLoadingLoader: Boolean = false,
) : State
