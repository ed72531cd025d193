package tradedetails

import android.net.Uri
import app.repository.MobileConfigSource
import com.elredex.data.preference.DefaultPreference
import com.elredex.domain.model.base.Result

/**
 * The trade-detail web app: its host (from the mobile config), the chart page of a symbol and the
 * session cookie that page needs. The host is fetched once per instance.
 */
class TradeDetailSource(
    private val mobileConfigSource: MobileConfigSource,
    private val defaultPreference: DefaultPreference,
) {

    @Volatile
    private var host: String? = null

    suspend operator fun invoke(): Result<String> = execute()

    suspend fun execute(): Result<String> {
        host?.let { return Result.Success(data = it) }
        val response = mobileConfigSource.fetchConfig()
        val fetched = response.data?.mobileConfig?.tradeDetailHost
        return if (fetched.isNullOrBlank()) {
            Result.Failure(errors = response.errors.orEmpty().associate { "error" to it.message })
        } else {
            host = fetched
            Result.Success(data = fetched)
        }
    }

    fun getChartUrl(host: String, symbol: String, isTablet: Boolean): String =
        Uri.parse(host).buildUpon()
            .appendQueryParameter("symbol", symbol)
            .appendQueryParameter("lang", defaultPreference.getLocale())
            .appendQueryParameter("tablet", isTablet.toString())
            .build()
            .toString()

    fun getCookies(): List<String> = listOf("access_token=${defaultPreference.getAccessToken()}; path=/")

    companion object {
        /**
         * The scheme and authority of [host], where the app's pictures are served.
         */
        fun rootOf(host: String): String {
            val uri = Uri.parse(host)
            return if (uri.scheme == null || uri.authority == null) "" else "${uri.scheme}://${uri.authority}"
        }
    }
}
