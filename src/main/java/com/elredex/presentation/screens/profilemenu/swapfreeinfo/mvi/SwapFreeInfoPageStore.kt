package com.elredex.presentation.screens.profilemenu.swapfreeinfo.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

/**
 * A static page: no middlewares, the reducer only fills in the labels.
 */
class SwapFreeInfoPageStore(labelHelper: LabelHelper) :
    Store<SwapFreeInfoPageState, SwapFreeInfoPageAction, SwapFreeInfoPageNews>() {
    init {
        setMiddlewares(emptyList())
        setReducer(SwapFreeInfoPageReducer(labelHelper))
    }
}
