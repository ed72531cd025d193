package events

import com.elredex.domain.model.eventbus.EventBusModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries [EventBusModel]s from the network layer and the SPA to MainActivity. Events sent while
 * nobody collects are dropped.
 */
class EventBus {

    private val eventFlow = MutableSharedFlow<EventBusModel>(extraBufferCapacity = 16)

    fun events(): Flow<EventBusModel> = eventFlow.asSharedFlow()

    suspend fun emit(event: EventBusModel) {
        eventFlow.emit(event)
    }

    fun post(event: EventBusModel) {
        eventFlow.tryEmit(event)
    }
}
