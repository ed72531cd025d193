package com.elredex.domain.model.base

/**
 * Outcome of a data call. A success may still carry field errors the server sent along.
 */
sealed class Result<out T> {

    data class Success<out T>(
        val data: T,
        val extensions: Map<String, Any?>? = null,
        val errors: Map<String, String>? = null,
    ) : Result<T>() {
        val value: T get() = data
    }

    data class Failure(
        val errors: Map<String, String> = emptyMap(),
        val extensions: Map<String, Any?>? = null,
        val exception: Throwable? = null,
    ) : Result<Nothing>()
}
