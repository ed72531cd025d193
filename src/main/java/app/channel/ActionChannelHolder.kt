package app.channel

import com.elredex.presentation.base.mvi.Action
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActionChannelHolder {
    /**
     * No replay: collectors receive only actions emitted after they subscribe.
     */
    private val channel = MutableSharedFlow<Action>()
    val flow: SharedFlow<Action> = channel.asSharedFlow()
}
