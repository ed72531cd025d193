/*
 * Holds the page's single news, which tells the screen to leave.
 */
package com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi

import com.elredex.presentation.base.mvi.News

sealed class SwapFreeInfoPageNews : News {
    object ComeBack : SwapFreeInfoPageNews()
}
