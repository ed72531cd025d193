/*
 * Socket envelope whose body is one order state change.
 */
package com.elredex.domain.model.socket

class SocketSubscriptionsOrderResponse : SocketResponseContract<SocketSubscriptionsOrderModel>()
