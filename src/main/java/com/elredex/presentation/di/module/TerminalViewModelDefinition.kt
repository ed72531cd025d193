package com.elredex.presentation.di.module

import com.elredex.presentation.screens.terminal.mvi.TerminalStore
import com.elredex.presentation.screens.terminal.ui.TerminalViewModel

/**
 * Each call makes a new TerminalViewModel wrapping a TerminalStore taken from scope, the type
 * TerminalStoreDefinition declares.
 */
val TerminalViewModelDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TerminalViewModel = { scope, _ ->
        TerminalViewModel(scope.a(null, TerminalStore::class, null))
    }
    unnamed.a_2.n(
        gj.a_2(
            nj.a_2.c,
            TerminalViewModel::class,
            null,
            definition,
            2 // factory kind
        ),
        module
    )
}
