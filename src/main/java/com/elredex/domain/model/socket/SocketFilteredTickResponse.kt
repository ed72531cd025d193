/*
 * Socket envelope whose body is a single SocketFilteredTickModel tick.
 */
package com.elredex.domain.model.socket

class SocketFilteredTickResponse : SocketResponseContract<SocketFilteredTickModel>()
