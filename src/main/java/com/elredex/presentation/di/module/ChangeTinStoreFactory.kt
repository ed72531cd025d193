/*
 * Builds a ChangeTinPageStore from three dependencies resolved out of the Koin scope and ignores
 * the ParametersHolder.
 */
package com.elredex.presentation.di.module

import android.content.Context
import com.elredex.presentation.screens.profilesettings.changetinpage.mvi.ChangeTinPageStore
import com.elredex.presentation.helper.LabelHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.SetTinToUserProfileUseCase

object ChangeTinStoreFactory : (Scope, ParametersHolder) -> ChangeTinPageStore {
    override fun invoke(it: Scope, _p: ParametersHolder): ChangeTinPageStore {
        // Positional order must match the constructor; any of these types without a definition
        // makes its lookup throw, and no store is created.
        return ChangeTinPageStore(
            it.get<Context>(),
            it.get<LabelHelper>(),
            it.get<SetTinToUserProfileUseCase>(),
        )
    }
}
