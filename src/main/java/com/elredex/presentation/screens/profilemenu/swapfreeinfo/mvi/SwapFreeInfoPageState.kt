/*
 * Holds the swap-free info page's eight text fields, all blank until the opening action fills
 * them. They cover a title, top and bottom descriptions, and status and description text for the
 * extended and standard cases.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi

import com.elredex.presentation.base.mvi.State

data class SwapFreeInfoPageState(
    val toolbarTitle: String = "",
    val descriptionTopLabel: String = "",
    val extendedStatusLabel: String = "",
    val extendedDescriptionOneLabel: String = "",
    val extendedDescriptionTwoLabel: String = "",
    val standardStatusLabel: String = "",
    val standardDescriptionLabel: String = "",
    val descriptionBottomLabel: String = "",
) : State
