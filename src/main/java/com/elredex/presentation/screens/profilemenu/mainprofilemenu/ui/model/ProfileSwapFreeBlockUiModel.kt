/*
 * Holds the swap-free block's visibility flag and its three labels, which are hidden and blank by
 * default.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model

data class ProfileSwapFreeBlockUiModel(
    val isSwapFreeVisible: Boolean = false,
    val swapFreeHeaderLabel: String = "",
    val swapFreeStatusLabel: String = "",
    val swapFreeDescriptionLabel: String = "",
)
