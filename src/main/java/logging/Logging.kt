/*
 * Sends throwables to CrashReporter, both as a plain function and as a Throwable extension.
 */
package logging

import crash.CrashReporter

fun recordException(throwable: Throwable) = CrashReporter.record(throwable)

fun Throwable.logException() = recordException(this)
