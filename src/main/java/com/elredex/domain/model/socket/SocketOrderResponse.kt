/*
 * Socket envelope whose body is the account with its positions and pending orders.
 */
package com.elredex.domain.model.socket

class SocketOrderResponse : SocketResponseContract<SocketOrderModel>()
