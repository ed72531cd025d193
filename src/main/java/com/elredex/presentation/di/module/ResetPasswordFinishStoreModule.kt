package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.resetpassword.finish.mvi.ResetPasswordFinishStore
import org.koin.core.module.Module as a_2

internal object ResetPasswordFinishStoreModule : (a_2) -> Unit {
    override fun invoke(module: a_2) {
        // Registered under ResetPasswordFinishStore's class, the same key
        // ResetPasswordFinishViewModelDefinition looks up. Change both together.
        module.factory(definition = ResetPasswordFinishStoreDefinition)
    }
}
