package app.channel

import com.elredex.presentation.base.mvi.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateHolder {
    /**
     * Null until a state is set. Collectors receive only the latest value.
     */
    private val state = MutableStateFlow<State?>(null)
    val flow: StateFlow<State?> = state.asStateFlow()
}
