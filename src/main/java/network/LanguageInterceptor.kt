/*
 * OkHttp interceptor that copies each request with the Accept-Language header set to
 * LocaleHelper's current language, replacing any earlier value.
 */
package network

import app.locale.LocaleHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server the app's language.
 */
class LanguageInterceptor(
    private val localeHelper: LocaleHelper,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept-Language", localeHelper.getLanguage())
            .build()
    )
}
