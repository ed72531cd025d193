package datetime

import android.content.Context
import android.os.SystemClock

class DateTimeHelperImpl(private val context: Context) : DateTimeHelper {

    @Volatile
    private var reported: Pair<Long, Long>? = null

    override fun setServerTime(time: Long) {
        reported = time to SystemClock.elapsedRealtime()
    }

    override fun getServerTime(): Long {
        val (serverTime, at) = reported ?: return System.currentTimeMillis()
        val elapsed = SystemClock.elapsedRealtime() - at
        // Socket times come in seconds, header times in milliseconds.
        return if (serverTime < SECONDS_LIMIT) serverTime + elapsed / 1000 else serverTime + elapsed
    }

    override fun stop() {
        reported = null
    }

    private companion object {
        // Anything below this is a Unix time in seconds (it is year 2286 in seconds).
        const val SECONDS_LIMIT = 10_000_000_000L
    }
}
