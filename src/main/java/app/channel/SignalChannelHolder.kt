/*
 * Wraps a private SharedFlow of Signal with no replay; send suspends until current collectors take
 * the value, and values sent with no collector are dropped.
 */
package app.channel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SignalChannelHolder {
    private val channel = MutableSharedFlow<Signal>()
    val flow: SharedFlow<Signal> = channel.asSharedFlow()

    suspend fun send(signal: Signal) = channel.emit(signal)
}
