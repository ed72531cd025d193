/*
 * Builds PersonalDataViewModel from one dependency resolved from a Koin scope. It has no declare
 * method, so it does not add itself to any module.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.profilesettings.personaldata.ui.PersonalDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonalDataViewModelDefinition : (Scope, ParametersHolder) -> PersonalDataViewModel {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        PersonalDataViewModel(scope.get())
}
