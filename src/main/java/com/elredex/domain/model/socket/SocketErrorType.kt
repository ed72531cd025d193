package com.elredex.domain.model.socket

/**
 * An error reported by the trading server; name is the label key (or code name) of the error.
 */
sealed class SocketErrorType(val name: String, val code: Int, val message: String) {
    class ErrorWithLocalization(name: String, code: Int, message: String) :
        SocketErrorType(name, code, message)

    class ErrorWithoutLocalization(name: String, code: Int, message: String) :
        SocketErrorType(name, code, message)

    class OtherError(name: String, code: Int, message: String) :
        SocketErrorType(name, code, message)
}
