/*
 * Declares an observer that exposes a Flow of actions (aliased r) and a suspending
 * observeOnGlobal.
 */
package com.elredex.presentation.base.mvi

import kotlinx.coroutines.flow.Flow as r

interface Observer<A: Action> {
    val observerFlow: r<A>

    suspend fun observeOnGlobal()
}
