/*
 * Three lookup tables from server return codes to strings. The first gives localization keys for
 * trading errors; the other two give code names for HTTP-like statuses.
 */
package errors

/**
 * Trading server return codes: code to label key (localized) or to a code name.
 */
object SocketErrorCodes {

    /**
     * Values are label keys, not display text. A code found in none of the three maps has no
     * mapping here.
     */
    val errorsWithLocalization: Map<Int, String> = mapOf(
        10004 to "mobile.socket.error.requote",
        10006 to "mobile.socket.error.request_rejected",
        10014 to "mobile.socket.error.invalid_volume",
        10015 to "mobile.socket.error.invalid_price",
        10016 to "mobile.socket.error.invalid_stops",
        10018 to "mobile.socket.error.market_closed",
        10019 to "mobile.socket.error.no_money"
    )

    val errorsWithoutLocalization: Map<Int, String> = mapOf(
        401 to "UNAUTHORIZED",
        403 to "FORBIDDEN",
        404 to "NOT_FOUND"
    )

    val otherErrors: Map<Int, String> = mapOf(
        500 to "INTERNAL_ERROR",
        503 to "SERVICE_UNAVAILABLE"
    )
}
