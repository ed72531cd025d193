/*
 * Update-screen store; it registers only UpdateAppReducer, built with the label helper, and sets
 * no middlewares here.
 */
package com.elredex.presentation.screens.updateapp.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class UpdateAppStore(
    labelHelper: LabelHelper
) : Store<UpdateAppState, UpdateAppAction, UpdateAppNews>() {
    init {
        setReducer(UpdateAppReducer(labelHelper))
    }
}
