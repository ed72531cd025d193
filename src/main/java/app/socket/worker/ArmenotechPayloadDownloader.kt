/*
 * Downloads a payload through TraderRemote again and again on an IO coroutine and turns each
 * successful response into an ArmenotechPayloadStatisticsModel. startDownloading launches the loop
 * only when a remote-config flag is on and no loop is running; each cycle waits five seconds,
 * fetches, then waits a remote-configured number of seconds. recordStatistics measures the
 * download duration and speed, picks a non-loopback IP address and labels the connection type. It
 * stores the result in statisticsModel and passes the duration to onDurationReady. stopDownloading
 * cancels the scope, so startDownloading may start a new loop afterwards.
 */
package app.socket.worker

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.config.remoteConfig
import app.remote.TraderRemote
import com.elredex.domain.model.socket.ArmenotechPayloadStatisticsModel
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Headers
import timber.log.Timber

class ArmenotechPayloadDownloader(private val traderRemote: TraderRemote, private val context: Context) {

    /**
     * Each successful startDownloading call creates a new scope here; it is lateinit, so it is
     * read only while isStarted is true.
     */
    private lateinit var downloadJob: CoroutineScope

    var onDurationReady: ((Long) -> Unit)? = null

    private var isStarted = false
    /**
     * Holds the latest measurement and is replaced after every successful download; it stays null
     * until the first one.
     */
    var statisticsModel: ArmenotechPayloadStatisticsModel? = null

    private suspend fun fetchPayload() {
        try {
            val startTime = System.currentTimeMillis()
            val response = traderRemote.fetch()
            recordStatistics(response.headers, startTime, response.body?.contentLength())
        } catch (t: Throwable) {
            // A failed download is skipped; the loop tries again after the interval
        }
    }

    private fun recordStatistics(headers: Headers, startTime: Long, contentLength: Long?) {
        val endTime = System.currentTimeMillis()
        val downloadingDuration = endTime - startTime
        // With no Content-Length the size is taken as 10000 bytes; speed is bytes per millisecond
        // in whole numbers, e.g. 10000 bytes in 250 ms gives 40.
        val payloadSize = contentLength ?: 10000L
        val loadingSpeed = payloadSize / downloadingDuration
        val ipAddress: String = try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            // Takes the first non-loopback address in enumeration order across all interfaces,
            // IPv4 or IPv6 alike; with no such address the result is an empty string.
            val address: InetAddress? = interfaces.flatMap { intf ->
                Collections.list(intf.inetAddresses).filter { addr ->
                    !addr.isLoopbackAddress
                }
            }.firstOrNull()
            // IPv6 addresses lose their zone suffix and are upper-cased
            address?.hostAddress?.run {
                // For example, fe80::1%wlan0 becomes FE80::1, while an IPv4 address has no colon
                // and is returned unchanged.
                val delim = indexOf('%')
                if (indexOf(':') >= 0) {
                    if (delim < 0) this.uppercase(Locale.getDefault())
                    else this.substring(0, delim).uppercase(Locale.getDefault())
                } else this
            } ?: ""
        } catch (ignored: java.lang.Exception) {
            Timber.e(ignored)
            ""
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        // Labels are WiFi, 2G to 5G for the listed mobile subtypes, ? for any other network type
        // or subtype, and — when no connected network exists.
        val networkQuality = if (isConnected) {
            when {
                activeNetwork!!.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
                activeNetwork.type == ConnectivityManager.TYPE_MOBILE -> {
                    when (activeNetwork.subtype) {
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                        TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"

                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN,
                        19 /* subtype without a public constant */ -> "4G"

                        TelephonyManager.NETWORK_TYPE_NR -> "5G"
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_GSM -> "2G"

                        else -> "?"
                    }
                }

                else -> "?"
            }
        } else "—"

        // The header may be absent; the model then stores an empty string, while the log shows
        // null.
        val xResponseTime = headers.get("x-response-time")
        statisticsModel = ArmenotechPayloadStatisticsModel(
            startTime,
            downloadingDuration,
            loadingSpeed,
            xResponseTime ?: "",
            ipAddress,
            networkQuality
        )
        Timber.d("ArmenotechPayloadDownloader -> responseTime - $xResponseTime, downloadingDuration - $downloadingDuration ms, payloadSize - $contentLength, loadingSpeed - $loadingSpeed, ipAddress - $ipAddress, networkQuality - $networkQuality")
        onDurationReady?.invoke(downloadingDuration)
    }

    fun stopDownloading() {
        // The flag check keeps downloadJob from being read before it was ever set; clearing the
        // flag afterwards lets a later startDownloading call begin again.
        if (isStarted) downloadJob.cancel()
        isStarted = false
    }

    /**
     * Starts only when the remote flag is true. Once isStarted is set, later calls
     * change neither the loop nor the listener.
     */
    fun startDownloading(listener: (Long) -> Unit) {
        // The remote flag is read on every call, so turning it off later does not stop a loop that
        // is already running.
        if (remoteConfig().getBoolean("isArmenotechPayloadDownloadingAvailable") && !isStarted) {
            onDurationReady = listener
            downloadJob = CoroutineScope(Dispatchers.IO)
            isStarted = true
            downloadJob.launch {
                while (isActive) {
                    // Each cycle waits 5 seconds, fetches, then waits the remote interval, which
                    // is read again every cycle; with an interval of 60, a fetch starts about
                    // every 65 seconds plus the download time.
                    delay(TimeUnit.SECONDS.toMillis(5L))
                    fetchPayload()
                    delay(
                        TimeUnit.SECONDS.toMillis(
                            remoteConfig().getLong("armenotechPayloadDownloadingInterval")
                        )
                    )
                }
            }
        }
    }
}
