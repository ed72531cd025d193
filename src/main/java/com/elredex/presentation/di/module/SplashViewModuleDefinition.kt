/*
 * Supplies a function that takes a module and passes it to a helper call together with a
 * definition object whose builder ignores both its arguments and constructs a SplashViewModel with
 * no dependencies.
 */
package com.elredex.presentation.di.module

import com.elredex.presentation.screens.splash.ui.SplashViewModel

val SplashViewModuleDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> SplashViewModel = { _, _ -> SplashViewModel() }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            SplashViewModel::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
    Unit
}
