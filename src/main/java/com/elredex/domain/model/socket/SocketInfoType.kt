/*
 * Socket notice holding a label code and the value shown with it.
 */
package com.elredex.domain.model.socket

sealed class SocketInfoType {
    data class InfoWithLocalization(val labelCode: String, val value: String) : SocketInfoType()
}
