/*
 * OkHttp interceptor that copies each request with an Accept-Language header taken from
 * InstrumentRepository. When the stored access token is not blank, it also adds a Bearer
 * Authorization header.
 */
package interceptors

import com.elredex.data.preference.DefaultPreference
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.InstrumentRepository

/**
 * Signs every request with the access token once there is one, and names the app's language.
 */
class AuthInterceptor(
    private val instrumentRepository: InstrumentRepository,
) : Interceptor, KoinComponent {
    /**
     * Resolved lazily through Koin on first use instead of being passed to the constructor.
     */
    private val defaultPreference: DefaultPreference by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any earlier value with the same name.
        val builder = chain.request().newBuilder()
            .header("Accept-Language", instrumentRepository.currentLanguage())
        val accessToken = defaultPreference.getAccessToken()
        if (accessToken.isNotBlank()) {
            builder.header("Authorization", "Bearer $accessToken")
        }
        return chain.proceed(builder.build())
    }
}
