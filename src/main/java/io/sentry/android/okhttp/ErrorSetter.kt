/*
 * Marks a span as an internal error and attaches the IOException, even if the span is already
 * finished.
 */
package io.sentry.android.okhttp

import io.sentry.ISpan
import io.sentry.SpanStatus
import java.io.IOException

class ErrorSetter(private val exception: IOException) : (ISpan) -> Unit {

  override fun invoke(span: ISpan) {
    span.setStatus(SpanStatus.INTERNAL_ERROR)
    span.setThrowable(exception)
  }
}
