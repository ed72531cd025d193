/*
 * Socket envelope whose body is the instrument symbols as plain strings.
 */
package com.elredex.domain.model.socket

class SocketInstrumentsResponse : SocketResponseContract<List<String>>()
