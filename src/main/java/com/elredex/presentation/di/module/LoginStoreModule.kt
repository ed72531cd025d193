/*
 * Registers LoginStore as a Koin factory, so each request builds a new store through
 * loginStoreFactory.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.login.mvi.LoginStore
import org.koin.core.module.Module

inline val loginStoreModule: Module.() -> Unit
    get() = {
        factory<LoginStore>(definition = loginStoreFactory)
    }
