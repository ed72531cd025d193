/*
 * Forwards default-network availability and loss from ConnectivityManager to a
 * ConnectivityListener. register() and unregister() both check isRegistered first, so a repeated
 * call does nothing. Call register() before expecting callbacks and unregister() when they should
 * stop.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Tells [listener] when the default network comes and goes, between register() and unregister().
 */
class ConnectivityHelper(
    context: Context,
    private val listener: ConnectivityListener
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private var isRegistered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = listener.onAvailableNetwork()

        override fun onLost(network: Network) = listener.onLostNetwork()
    }

    fun register() {
        if (isRegistered) return
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        isRegistered = true
    }

    fun unregister() {
        if (!isRegistered) return
        // runCatching swallows any failure from unregistering, so the flag is cleared either way
        // and a later register() can run again.
        runCatching { connectivityManager?.unregisterNetworkCallback(networkCallback) }
        isRegistered = false
    }
}
