/*
 * Records the response's HTTP status code as span data. It also derives the span status from that
 * same code using SpanStatus.fromHttpStatusCode.
 */
package io.sentry.android.okhttp

import io.sentry.ISpan
import io.sentry.SpanStatus
import okhttp3.Response

class StatusCodeSetter(private val response: Response) : (ISpan) -> Unit {

  override fun invoke(span: ISpan) {
    span.setData("http.response.status_code", response.code)
    span.setStatus(SpanStatus.fromHttpStatusCode(response.code))
  }
}
