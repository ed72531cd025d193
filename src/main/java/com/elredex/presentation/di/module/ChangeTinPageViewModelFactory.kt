/*
 * Creates a ChangeTinPageViewModel from a ChangeTinPageStore looked up in the scope; the store is
 * factory-registered, so each view model gets its own. Parameters are ignored.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageStore
import com.elredex.presentation.screens.profilesettings.changetinpage.ui.ChangeTinPageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangeTinPageViewModelFactory : (Scope, ParametersHolder) -> ChangeTinPageViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangeTinPageViewModel {
        return ChangeTinPageViewModel(it.get<ChangeTinPageStore>())
    }
}
