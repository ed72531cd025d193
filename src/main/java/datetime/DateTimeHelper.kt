package datetime

/**
 * The server's clock as last reported (socket server-time messages, response headers), advanced
 * by the device's monotonic clock since then.
 */
interface DateTimeHelper {
    fun setServerTime(time: Long)

    /** Server time in the unit it was reported in, or the device time when none is known. */
    fun getServerTime(): Long

    /** Forgets the reported time; the next report sets it again. */
    fun stop()
}
