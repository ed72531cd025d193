/*
 * Socket envelope whose body is the user figures.
 */
package com.elredex.domain.model.socket

class SocketUserResponse : SocketResponseContract<SocketUserModel>()
