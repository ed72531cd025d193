/*
 * Builds a CheckPinStore from four dependencies resolved out of the Koin scope, ignoring any
 * parameters.
 */
package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.checkpin.mvi.CheckPinStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import security.PinCodeRepository
import userdata.ClearUserDataUseCase

object CheckPinStoreFactory : (Scope, ParametersHolder) -> CheckPinStore {
    override fun invoke(it: Scope, _p: ParametersHolder): CheckPinStore {
        // Unlike the other store factories here, LabelHelper comes before Context; the order must
        // match CheckPinStore's constructor, and a missing definition for any type makes the
        // lookup throw.
        return CheckPinStore(
            it.get<LabelHelper>(),
            it.get<Context>(),
            it.get<PinCodeRepository>(),
            it.get<ClearUserDataUseCase>(),
        )
    }
}
