package app.network.result

/**
 * A server response read by [app.network.response.ApiResponseMapper]: the data, or the messages
 * keyed by input field. Both carry the extensions the server sent.
 */
sealed class ApiResult {
    data class Success(
        val data: Any?,
        val extensions: Map<String, Any?> = emptyMap(),
    ) : ApiResult()

    data class Failure(
        val errors: Map<String, String>,
        val extensions: Map<String, Any?> = emptyMap(),
    ) : ApiResult()
}
