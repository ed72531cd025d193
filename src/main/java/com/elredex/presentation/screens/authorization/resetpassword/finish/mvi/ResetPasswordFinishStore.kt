/*
 * Sets up the finish screen's store with ResetPasswordFinishReducer alone; no middleware is
 * registered.
 */
package com.elredex.presentation.screens.authorization.resetpassword.finish.mvi

import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper

class ResetPasswordFinishStore(
    labelHelper: LabelHelper
) : Store<ResetPasswordFinishState, ResetPasswordFinishAction, ResetPasswordFinishNews>() {
    init {
        setReducer(ResetPasswordFinishReducer(labelHelper))
    }
}
