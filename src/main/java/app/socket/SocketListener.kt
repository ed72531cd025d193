/*
 * Callbacks for outgoing messages, connection changes, instrument subscription and clearing data.
 */
package app.socket

interface SocketListener {

    fun onMessage(message: String)

    fun onConnected()

    fun onDisconnected()

    fun subscribe(instruments: List<String>)

    fun clearData()

}
