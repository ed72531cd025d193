/*
 * Sets a span's status to internal error and records the IOException, without checking whether the
 * span has finished.
 */
package io.sentry.android.okhttp

import io.sentry.ISpan
import io.sentry.SpanStatus
import java.io.IOException

class InternalErrorSetter(private val exception: IOException) : (ISpan) -> Unit {

  override fun invoke(span: ISpan) {
    span.setStatus(SpanStatus.INTERNAL_ERROR)
    span.setThrowable(exception)
  }
}
