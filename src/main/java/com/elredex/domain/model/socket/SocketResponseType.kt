/*
 * Maps the raw type text of an incoming message to a constant, with OTHER for everything
 * unrecognised.
 */
package com.elredex.domain.model.socket

/**
 * The "type" field of an incoming socket message.
 */
enum class SocketResponseType(val type: String) {
    ACCOUNT_TYPE("ACCOUNT"),
    USER_TYPE("USER"),
    INSTRUMENTS_TYPE("INSTRUMENTS"),
    SERVER_TIME_TYPE("SERVER_TIME"),
    CLOSE_ORDER_TYPE("CLOSE_ORDER"),
    MODIFY_ORDER_TYPE("MODIFY_ORDER"),
    SUBSCRIPTIONS_ORDER_TYPE("SUBSCRIPTIONS_ORDER"),
    SUBSCRIPTIONS_POSITION_TYPE("SUBSCRIPTIONS_POSITION"),
    FILTERED_TICK_TYPE("FILTERED_TICK"),
    OTHER("");

    companion object {
        /**
         * The match is exact and case-sensitive, and OTHER is excluded from the search, so OTHER
         * is never matched by its own text. For example, "ACCOUNT" gives ACCOUNT_TYPE, while
         * "account" and null both give OTHER.
         */
        fun fromString(type: String?): SocketResponseType =
            values().firstOrNull { it != OTHER && it.type == type } ?: OTHER
    }
}
