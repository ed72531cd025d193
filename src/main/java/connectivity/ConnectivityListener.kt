/*
 * Receives the default-network changes that ConnectivityHelper's callback forwards.
 */
package connectivity

interface ConnectivityListener {
    fun onAvailableNetwork()

    fun onLostNetwork()
}
