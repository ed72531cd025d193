package com.elredex.presentation.di.module

import com.elredex.presentation.screens.blockeduser.mvi.BlockedUserStore
import com.elredex.presentation.screens.blockeduser.ui.BlockedUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides a definition for creating an instance of [BlockedUserViewModel].
 *
 * This definition is responsible for resolving the [BlockedUserStore]
 * and injecting it into the ViewModel.
 */
internal object BlockedUserViewModelDefinition : (Scope, ParametersHolder) -> BlockedUserViewModel {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): BlockedUserViewModel {
        // blockedUserStore is resolved through the factory definition, so this ViewModel holds a
        // store instance that no other ViewModel or caller shares.
        return BlockedUserViewModel(
            blockedUserStore = scope.get(),
        )
    }
}
