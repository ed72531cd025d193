/*
 * Registers LoginViewModel as a Koin factory, visible only inside this Kotlin module, building a
 * fresh instance per request.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.authorization.login.ui.LoginViewModel
import org.koin.core.module.Module

internal inline val loginViewModule: Module.() -> Unit
    get() = {
        factory<LoginViewModel>(definition = loginViewModelFactory)
    }
