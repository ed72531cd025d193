/*
 * Holds the user block's toolbar name, name and status text, with two colour resources for the
 * status. These default to blank text, grey_900 and grey_100.
 */
package com.elredex.presentation.screens.profilemenu.mainprofilemenu.ui.model

import androidx.annotation.ColorRes
import fadhil.hakim.trading.R

data class ProfileUserBlockUiModel(
    val userToolbarName: String = "",
    val userName: String = "",
    val userStatus: String = "",
    @ColorRes val userStatusLabelColorId: Int = R.color.grey_900,
    @ColorRes val userStatusColorId: Int = R.color.grey_100,
)
