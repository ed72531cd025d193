package app.remote

import account.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads the test payload of the trading host, to measure the network the stream runs on.
 */
class TraderRemote(
    private val okHttpClient: OkHttpClient,
    private val accountRepository: AccountRepository
) {
    suspend fun fetch(): Response = withContext(Dispatchers.IO) {
        val host = accountRepository.getTradeToken()?.tradingHost.orEmpty()
        okHttpClient.newCall(Request.Builder().url("https://$host$PAYLOAD_PATH").build()).execute().also {
            // Only the length and headers are measured; the body is read off and dropped.
            it.body?.bytes()
        }
    }

    private companion object {
        const val PAYLOAD_PATH = "/api/v2/fxtr/payload"
    }
}
