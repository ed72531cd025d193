package com.elredex.presentation.base.mvi

import io.sentry.Sentry
import timber.log.Timber

/**
 * Turns one action into another; invoke forwards to effect so a middleware can be called like a
 * function.
 */
abstract class Middleware<A> {

    abstract suspend fun effect(action: A): A?

    suspend operator fun invoke(action: A): A? = effect(action)

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
    ) {
        try {
            block()
        } catch (t: Throwable) {
            // Every overload logs the failure through Timber, then passes it to Sentry.captureException.
            Timber.e(t)
            Sentry.captureException(t)
        }
    }

    // For catching exception in try catch.
    fun <A> justRunCatching(
        block: () -> A,
        exceptionAction: () -> A,
    ) = try {
        block()
    } catch (t: Throwable) {
        Timber.e(t)
        Sentry.captureException(t)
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
            Timber.e(t)
            Sentry.captureException(t)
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
        Timber.e(t)
        Sentry.captureException(t)
        // The handler sees the throwable before the fallback value is produced.
        exceptionHandler(t)
        exceptionAction()
    }
}
