package com.elredex.presentation.base.mvi

import ch.t1_2
import timber.log.Timber

/**
 * Turns one action into another; invoke forwards to effect so a middleware can be called like a
 * function.
 */
abstract class Middleware<A> {

    abstract suspend fun effect(action: A): A

    suspend operator fun invoke(action: A): A = effect(action)

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
    ) {
        try {
            block()
        } catch (t: Throwable) {
            // Every overload logs the failure through Timber, then passes it to t1_2.a.
            Timber.a.c(t)
            t1_2.a(t)
        }
    }

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
        exceptionAction: () -> A,
    ) = try {
        block()
    } catch (t: Throwable) {
        Timber.a.c(t)
        t1_2.a(t)
        exceptionAction()
    }

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
        exceptionHandler: (Throwable) -> Unit,
    ) {
        try {
            block()
        } catch (t: Throwable) {
            Timber.a.c(t)
            t1_2.a(t)
            exceptionHandler(t)
        }
    }

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
        exceptionHandler: (Throwable) -> Unit,
        exceptionAction: () -> A,
    ) = try {
        block()
    } catch (t: Throwable) {
        Timber.a.c(t)
        t1_2.a(t)
        // The handler sees the throwable before the fallback value is produced.
        exceptionHandler(t)
        exceptionAction()
    }
}
