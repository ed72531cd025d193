/*
 * Creates a CheckPinViewModel around a scope-resolved CheckPinStore; the store is
 * factory-registered, so each view model gets its own. Parameters are ignored.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.checkpin.mvi.CheckPinStore
import com.elredex.presentation.screens.checkpin.ui.CheckPinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckPinViewModelFactory : (Scope, ParametersHolder) -> CheckPinViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): CheckPinViewModel {
        return CheckPinViewModel(it.get<CheckPinStore>())
    }
}
