package com.elredex.presentation.di.module

import com.elredex.presentation.screens.terminal.mvi.TerminalStore

/**
 * Each call makes a new TerminalStore; neither lambda argument is used.
 */
val TerminalStoreDefinition: (kj.a_2) -> Unit = { module ->
    val definition: (oj.h_2, lj.a_2) -> TerminalStore = { _, _ -> TerminalStore() }
    unnamed.a_2.n(gj.a_2(nj.a_2.c, TerminalStore::class, null, definition, 2 /* factory kind */), module)
}
