/*
 * Assembles the check-PIN screen's store from one middleware and one reducer, passing each the
 * dependencies it needs; the store itself only wires them together.
 */
package com.elredex.presentation.screens.checkpin.mvi

import android.content.Context
import com.elredex.presentation.base.mvi.Store
import com.elredex.presentation.helper.LabelHelper
import com.elredex.presentation.screens.checkpin.middleware.CheckPinMiddleware
import security.CheckPinUseCase
import security.PinCodeRepository
import userdata.ClearUserDataUseCase

class CheckPinStore(
    labelHelper: LabelHelper,
    context: Context,
    pinCodeRepository: PinCodeRepository,
    clearUserDataUseCase: ClearUserDataUseCase
) : Store<CheckPinState, CheckPinAction, CheckPinNews>() {
    init {
        // A fresh CheckPinUseCase is built here around the repository, so each store gets its own
        // instance.
        setMiddlewares(
            listOf(CheckPinMiddleware(context, labelHelper, CheckPinUseCase(pinCodeRepository), clearUserDataUseCase))
        )
        setReducer(CheckPinReducer(labelHelper))
    }
}
