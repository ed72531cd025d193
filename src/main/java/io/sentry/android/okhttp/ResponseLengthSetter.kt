/*
 * Adds the response content length to a span only when it is positive. Zero and negative lengths
 * are skipped.
 */
package io.sentry.android.okhttp

import io.sentry.ISpan

class ResponseLengthSetter(private val contentLength: Long) : (ISpan) -> Unit {

  override fun invoke(span: ISpan) {
    if (contentLength > 0) {
      span.setData("http.response_content_length", contentLength)
    }
  }
}
