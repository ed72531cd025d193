/*
 * Creates a ChangeLanguagePageViewModel around a store fetched from the scope; because that store
 * is registered as a factory, each view model built here gets its own new store. Parameters are
 * ignored.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.changelanguagepage.mvi.ChangeLanguagePageStore
import com.elredex.presentation.screens.profilesettings.changelanguagepage.ui.ChangeLanguagePageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangeLanguagePageViewModelFactory : (Scope, ParametersHolder) -> ChangeLanguagePageViewModel {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangeLanguagePageViewModel {
        return ChangeLanguagePageViewModel(it.get<ChangeLanguagePageStore>())
    }
}
