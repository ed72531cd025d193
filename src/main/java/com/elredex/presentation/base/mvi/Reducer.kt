/*
 * Turns an old state and an action into a new state plus optional news, and invoke just forwards
 * to reduce.
 */
package com.elredex.presentation.base.mvi

interface Reducer<S : State, A : Action, N : News> {

    suspend fun reduce(oldState: S, action: A): Pair<S, N?>

    suspend operator fun invoke(oldState: S, action: A): Pair<S, N?> = reduce(oldState, action)
}
