/*
 * Socket envelope whose body is one position change.
 */
package com.elredex.domain.model.socket

class SocketSubscriptionsPositionResponse : SocketResponseContract<SocketSubscriptionsPositionModel>()
