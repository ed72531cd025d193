/*
 * Marks a span as an internal error with the IOException only while it is unfinished. Spans that
 * have already finished are left unchanged.
 */
package io.sentry.android.okhttp

import io.sentry.ISpan
import io.sentry.SpanStatus
import java.io.IOException

class UnfinishedErrorSetter(private val exception: IOException) : (ISpan) -> Unit {

  override fun invoke(span: ISpan) {
    if (!span.isFinished()) {
      span.setStatus(SpanStatus.INTERNAL_ERROR)
      span.setThrowable(exception)
    }
  }
}
