/*
 * Holds a public MutableSharedFlow of SocketUpdateModel with no replay, so any holder can emit
 * while collectors read the flow view.
 */
package app.channel

import com.elredex.domain.model.socket.SocketUpdateModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActionChannelHolder {
    val channel = MutableSharedFlow<SocketUpdateModel>()
    val flow: SharedFlow<SocketUpdateModel> = channel.asSharedFlow()
}
