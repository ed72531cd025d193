package com.elredex.presentation.base

/**
 * Implemented by a screen that reacts to the network coming and going; MainActivity tells the
 * nav host's current fragment.
 */
interface NetworkListener {
    fun onAvailableNetwork()

    fun onLostNetwork()
}
