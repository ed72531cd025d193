/*
 * Holds the two actions of the swap-free info page, opening and going back, neither of which
 * carries data.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi

import com.elredex.presentation.base.mvi.Action

sealed class SwapFreeInfoPageAction : Action {
    object OnScreenOpened : SwapFreeInfoPageAction()
    object OnBackPressed : SwapFreeInfoPageAction()
}
